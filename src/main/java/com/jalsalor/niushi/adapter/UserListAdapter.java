/*
 * Binds each UserJianLiBean into a user row: avatar, self-assessment, display name, industry, a
 * summary line and a gender icon.
 */
package com.jalsalor.niushi.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.jianli.UserJianLiBean;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;

import java.util.List;

public class UserListAdapter extends BaseQuickAdapter<UserJianLiBean, BaseViewHolder> {

    public UserListAdapter(List<UserJianLiBean> data) {
        super(R.layout.item_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserJianLiBean item) {
        // Only gender 1 gets the male icon. Any other value, such as 0 or 2, shows the female
        // icon.
        int gender = item.getGender();
        PictureUtils.loadHeaderPicture(helper.getView(R.id.img_pic), DataUtils.fullUrl(item.getImgurl()));
        String selfAssessment = item.getSelfAssessment();
        // A null or empty self-assessment is replaced by a fixed placeholder. The display name is
        // chosen by DataUtils.getName from the nickname and the real name.
        helper.setText(R.id.tv_description, TextUtils.isEmpty(selfAssessment) ?
                "暂无信息" : selfAssessment)
                .setText(R.id.tv_name, DataUtils.getName(item.getNickname(), item.getName()))
                .setText(R.id.tv_industry, item.getIndustryName())
                .setText(R.id.tv_info, DataUtils.getJianLiInfos(item))
                .setImageResource(R.id.img_gender, gender == 1 ? R.mipmap.ic_male : R.mipmap.ic_female);
    }
}
