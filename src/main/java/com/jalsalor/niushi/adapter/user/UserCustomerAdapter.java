/*
 * Binds UserCustomerBean items to rows of the item_user_customer layout. Each row shows the item's
 * d value as the date, its name, an after-tax earnings line and a header picture loaded from a
 * full URL.
 */
package com.jalsalor.niushi.adapter.user;

import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.UserCustomerBean;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;

import java.util.List;

public class UserCustomerAdapter extends BaseQuickAdapter<UserCustomerBean, BaseViewHolder> {

    public UserCustomerAdapter(List<UserCustomerBean> customerBeanList) {
        super(R.layout.item_user_customer, customerBeanList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserCustomerBean item) {
        // The price text is built from a fixed label ("税后收益 " means after-tax earnings), then the
        // currency unit string resource, then p formatted by PriceUtils.getPrice.
        baseViewHolder
                .setText(R.id.tv_date, item.getD())
                .setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_price, "税后收益 " + StringUtils.getString(R.string.rmb_unit)+PriceUtils.getPrice(item.getP()));


        // The picture is loaded with PictureUtils.loadHeaderPicture after DataUtils.fullUrl
        // expands the stored path.
        ImageView header = baseViewHolder.getView(R.id.img_header);
        PictureUtils.loadHeaderPicture(header, DataUtils.fullUrl(item.getImgurl()));

    }


}
