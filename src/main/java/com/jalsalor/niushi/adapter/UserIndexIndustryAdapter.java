/*
 * Shows each IndustryBean as an icon and a name, with every item width forced to a fifth of the
 * screen so that five fit across one row.
 */
package com.jalsalor.niushi.adapter;

import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.jianli.IndustryBean;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;

import java.util.List;

public class UserIndexIndustryAdapter extends BaseQuickAdapter<IndustryBean, BaseViewHolder> {
    public UserIndexIndustryAdapter(List<IndustryBean> data) {
        super(R.layout.item_user_index_industry, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndustryBean item) {
        // The image path is expanded to a full URL before loading.
        PictureUtils.loadPicture(helper.getView(R.id.img_pic), DataUtils.fullUrl(item.getImgurl()));
        helper.setText(R.id.tv_industry, item.getName());
        // The float division is truncated by the cast. A 1080 px screen gives 216, and 1082 gives
        // 216.4, which becomes 216.
        int itemWidth = (int) (ScreenUtils.getScreenWidth() / 5f);
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // The width is set on every bind, so recycled views always take the current screen width.
        layoutParams.width = itemWidth;
        helper.itemView.setLayoutParams(layoutParams);
    }
}
