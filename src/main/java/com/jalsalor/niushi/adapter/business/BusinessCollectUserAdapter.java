/*
 * Binds saved résumé entries to rows with avatar, name, industry, summary info and gender icon,
 * plus an optional check icon. All rows share the showCheck flag. setShowCheck switches selection
 * mode and resets every item's checked state, and convert reads the flag together with each bean's
 * checked value whenever a row is bound.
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

public class BusinessCollectUserAdapter extends BaseQuickAdapter<UserJianLiBean, BaseViewHolder> {

    /**
     * Whether rows show their check icon; it is false by default, so the list starts outside
     * selection mode.
     */
    private boolean showCheck;

    public BusinessCollectUserAdapter(List<UserJianLiBean> data) {
        super(R.layout.item_business_collect_user, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserJianLiBean jianLiBean) {

        final int gender = jianLiBean.getGender();

        ImageView imgPic = baseViewHolder.getView(R.id.img_pic);
        PictureUtils.loadHeaderPicture(imgPic, DataUtils.fullUrl(jianLiBean.getImgurl()));

        // Gender 1 picks the male icon and any other value the female one, but 0 hides the icon.
        // The check icon is hidden unless showCheck is set, and when shown it reflects the bean's
        // own checked state.
        baseViewHolder.setText(R.id.tv_description, jianLiBean.getSelfAssessment())
                .setText(R.id.tv_name, DataUtils.getName(jianLiBean.getNickname(),jianLiBean.getName()))
                .setText(R.id.tv_industry, jianLiBean.getIndustryName())
                .setText(R.id.tv_info, DataUtils.getJianLiInfos(jianLiBean))

                .setImageResource(R.id.img_gender, (gender == 1) ? R.mipmap.ic_male : R.mipmap.ic_female)
                .setGone(R.id.img_gender, (gender == 0))
                .setGone(R.id.img_check, !showCheck)
                .setImageResource(R.id.img_check,
                        jianLiBean.isChecked() ? R.drawable.ic_menu_checked : R.drawable.ic_menu_uncheck);
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;

        // Clears every item's checked flag, so switching mode in either direction starts with
        // nothing selected; a null list is skipped.
        List<UserJianLiBean> data = getData();
        if (data != null) {
            for (UserJianLiBean bean : data) {
                bean.setChecked(false);
            }
        }
    }
}
