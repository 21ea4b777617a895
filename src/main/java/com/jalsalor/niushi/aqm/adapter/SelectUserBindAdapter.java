/*
 * Binds customer entries to selectable user rows. The resume info of the entry's user fills the
 * avatar, name, industry, summary and gender icon. The entry title and the status of the linked
 * demand item fill the remaining texts.
 */
package com.jalsalor.niushi.aqm.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.bean.CustomerEntity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandUserBean;
import com.jalsalor.niushi.bean.jianli.UserJianLiBean;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;

import java.util.List;

public class SelectUserBindAdapter extends BaseQuickAdapter<CustomerEntity, BaseViewHolder> {


    public SelectUserBindAdapter(List<CustomerEntity> data) {
        super(R.layout.item_select_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerEntity item) {
        // itemUser and its demand item are used without null checks, so each entry needs both.
        // Only the resume info is checked for null.
        DemandUserBean itemUser = item.getItemUser();
        DemandBean demandItem = itemUser.getItem();
        UserJianLiBean userJianliInfo = itemUser.getResumeInfo();
        // Without resume info, the avatar, name, industry, info and gender views are left as they
        // are.
        if (userJianliInfo != null) {
            // Gender 1 picks the male icon and any other value the female one, while 0 hides the
            // icon, so 2 shows the female icon.
            int gender = userJianliInfo.getGender();
            PictureUtils.loadHeaderPicture(helper.getView(R.id.img_pic), DataUtils.fullUrl(userJianliInfo.getImgurl()));
            helper.setText(R.id.tv_name, DataUtils.getName(userJianliInfo.getNickname(), userJianliInfo.getName()))
                    .setText(R.id.tv_industry, userJianliInfo.getIndustryName())
                    .setText(R.id.tv_info, DataUtils.getJianLiInfos(userJianliInfo))
                    .setImageResource(R.id.img_gender, gender == 1 ? R.mipmap.ic_male : R.mipmap.ic_female)
                    .setGone(R.id.img_gender, gender == 0);
        }
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_work_status, getStrStatus(demandItem.getStatus()));
    }

    /**
     * Maps demand status 4 to "已完成" and every other code, including 0 or negatives, to "进行中".
     */
    private String getStrStatus(int orderStatus) {
        if (orderStatus == 4) {
            return "已完成";
        }
        return "进行中";
    }
}
