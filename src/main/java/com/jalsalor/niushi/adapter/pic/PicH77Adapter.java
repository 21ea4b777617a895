/*
 * Displays image paths as thumbnails in the item_picture_h77 layout. Each path is widened with
 * DataUtils.fullUrl for loading, and tapping one opens PicActivity.detail with the path as given.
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

public class PicH77Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PicH77Adapter(List<String> data) {
        super(R.layout.item_picture_h77, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        ImageView imgPic = baseViewHolder.getView(R.id.img_pic);
        PictureUtils.loadHeaderPicture(imgPic, DataUtils.fullUrl(item));

        // The listener is replaced on every bind, so a reused view never opens the image of an
        // earlier item.
        imgPic.setOnClickListener((v)-> PicActivity.detail(item));

    }

}
