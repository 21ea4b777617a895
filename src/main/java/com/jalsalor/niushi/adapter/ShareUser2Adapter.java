/*
 * Binds each InviterBean into a richer row with avatar, nickname, registration time, a
 * one-character relation marker, accumulated points and mobile number.
 */
package com.jalsalor.niushi.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.InviterBean;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;

import java.util.List;

public class ShareUser2Adapter extends BaseQuickAdapter<InviterBean, BaseViewHolder> {

    public ShareUser2Adapter(List<InviterBean> data) {
        super(R.layout.item_inviter2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviterBean item) {
        // The avatar path is turned into a full URL by DataUtils.fullUrl before it is handed to
        // the header-picture loader.
        PictureUtils.loadHeaderPicture(helper.getView(R.id.img_header),
                DataUtils.fullUrl(item.getImgurl()));
        // Type "1" picks the first marker, and any other type, null included, picks the second.
        // Points are formatted with PriceUtils.getPrice after a fixed label.
        helper.setText(R.id.tv_nickname, DataUtils.getSafeString(item.getNickname()))
                .setText(R.id.tv_date, item.getRegisterTime())
                .setText(R.id.tv_type, "1".equals(item.getType()) ? "直" : "下")
                .setText(R.id.tv_jf, "累计积分 " + PriceUtils.getPrice(item.getJf()))
                .setText(R.id.tv_mobile, item.getMobile());
    }
}
