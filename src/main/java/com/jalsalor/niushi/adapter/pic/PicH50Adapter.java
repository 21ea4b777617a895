/*
 * Shows image paths as thumbnails in the item_picture_h50 layout. Each path goes through
 * DataUtils.fullUrl before loading, and tapping a thumbnail passes the unexpanded path to
 * PicActivity.detail.
 */
package com.jalsalor.niushi.adapter.pic;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.ui.common.PicActivity;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;

import java.util.List;

public class PicH50Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PicH50Adapter(List<String> data) {
        super(R.layout.item_picture_h50,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        ImageView imgPic = baseViewHolder.getView(R.id.img_pic);
        PictureUtils.loadHeaderPicture(imgPic, DataUtils.fullUrl(item));

        // The listener is set again on every bind, so a recycled view opens the path of the item
        // it now shows.
        imgPic.setOnClickListener((v)-> PicActivity.detail(item));
    }
}
