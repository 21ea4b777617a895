/*
 * Renders one attendance day per row, showing the group, the date, the scheduled work time, the
 * absence count, and the first sign-in and sign-out punches. Each line's visibility is decided
 * from the record itself. The absence line shows only for a positive count, and each punch's note
 * appears only when that punch is flagged red.
 */
package com.jalsalor.niushi.aqm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.bean.runde.RunDeWorkRecordEntity;

import java.util.List;

/**
 * 考勤记录
 */
public class AqmSignAdapter extends BaseQuickAdapter<RunDeWorkRecordEntity.DataRecord, BaseViewHolder> {

    public AqmSignAdapter(List<RunDeWorkRecordEntity.DataRecord> signRecordEntities) {
        super(R.layout.item_aqm_sign_record, signRecordEntities);
    }

    @Override
    protected void convert(BaseViewHolder holder,
                           RunDeWorkRecordEntity.DataRecord item) {
        // Only the first work-time entry is shown; an empty list leaves the time blank.
        List<String> wTimes = item.getW_time();
        String workTime = "";
        int size = wTimes.size();
        if (size > 0) {
            workTime = wTimes.get(0);
        }
        List<RunDeWorkRecordEntity.WorkRecordT> signIn = item.getSign_in();
        List<RunDeWorkRecordEntity.WorkRecordT> signOut = item.getSign_out();
        // Visibility follows whether each list exists, not whether it has entries, so a present
        // but empty list still shows the punch line with an empty time.
        boolean signInVisible = signIn != null;
        boolean signOutVisible = signOut != null;
        RunDeWorkRecordEntity.WorkRecordT signInRecord = null;
        RunDeWorkRecordEntity.WorkRecordT signOutRecord = null;
        if (signIn != null && signIn.size() > 0) {
            signInRecord = signIn.get(0);
        }
        if (signOut != null && signOut.size() > 0) {
            signOutRecord = signOut.get(0);
        }
        // The absence line is hidden at zero or below. Each punch note is shown only when a first
        // record exists and its red flag is exactly 1; red 0 or 2 keeps it hidden.
        holder.setText(R.id.tv_group, "考勤组：" + item.getPro_name())
                .setText(R.id.tv_sign_date, "考勤日期：" + item.getDate())
                .setText(R.id.tv_sign_time, "考勤时间：" + workTime)
                .setText(R.id.tv_lost_count, "旷工次数：" + item.getLost())
                .setGone(R.id.tv_lost_count, item.getLost() <= 0)
                .setText(R.id.tv_signin_time, "打卡：" + (signInRecord == null ? "" : signInRecord.getTime()))
                .setGone(R.id.tv_signin_time, !signInVisible)
                .setText(R.id.tv_signin_timeout, signInRecord == null ? "" : signInRecord.getMsg())
                .setGone(R.id.tv_signin_timeout, (signInRecord == null || signInRecord.getRed() != 1))
                .setText(R.id.tv_signout_time, "打卡：" + (signOutRecord == null ? "" : signOutRecord.getTime()))
                .setGone(R.id.tv_signout_time, !signOutVisible)
                .setText(R.id.tv_signout_timeout, signOutRecord == null ? "" : signOutRecord.getMsg())
                .setGone(R.id.tv_signout_timeout, (signOutRecord == null || signOutRecord.getRed() != 1))
        ;
    }
}
