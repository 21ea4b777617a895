/*
 * Binds candidate résumés awaiting the business's review to rows with avatar, name, industry,
 * summary and gender icon, and shows markers and buttons that depend on the candidate's status.
 */
package com.jalsalor.niushi.adapter.business;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.jianli.UserJianLiBean;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;

import java.util.List;

public class BusinessWaitVerifyUserAdapter extends BaseQuickAdapter<UserJianLiBean, BaseViewHolder> {
    public BusinessWaitVerifyUserAdapter(List<UserJianLiBean> data) {
        super(R.layout.item_business_wait_verify_user, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserJianLiBean jianLiBean) {

        final int gender = jianLiBean.getGender();
        // Status 1 shows the verify and quit buttons, and status 3 shows the selected marker
        // instead; other values show none of them.
        final int userStatus = jianLiBean.getStatus();

        ImageView imgPic = baseViewHolder.getView(R.id.img_pic);
        PictureUtils.loadHeaderPicture(imgPic, DataUtils.fullUrl(jianLiBean.getImgurl()));

        // Unlike in the collect-user list, gender 0 is not hidden here, so any value other than 1
        // gets the female icon. The selected marker carries the selected label whenever it is
        // visible.
        baseViewHolder.setText(R.id.tv_description, jianLiBean.getSelfAssessment())
                .setText(R.id.tv_name, DataUtils.getName(jianLiBean.getNickname(),jianLiBean.getName()))
                .setText(R.id.tv_industry, jianLiBean.getIndustryName())
                .setText(R.id.tv_info, DataUtils.getJianLiInfos(jianLiBean))
                .setImageResource(R.id.img_gender, (gender == 1) ? R.mipmap.ic_male : R.mipmap.ic_female)
                .setGone(R.id.tv_selected, userStatus != 3)
                .setGone(R.id.tv_verify, userStatus != 1)
                .setGone(R.id.tv_quit, userStatus != 1)
                .setText(R.id.tv_selected, userStatus == 3 ? "已选中" : "已退回");
    }
}
