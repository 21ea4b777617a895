/*
 * Lists image paths in the item_picture layout. Each path is expanded by DataUtils.fullUrl and
 * loaded with PictureUtils.loadPicture; rows get no click handling here.
 */
package com.jalsalor.niushi.adapter.pic;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;

import java.util.List;

public class PicListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PicListAdapter(List<String> content) {
        super(R.layout.item_picture, content);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        ImageView img_pic = baseViewHolder.getView(R.id.img_pic);
        PictureUtils.loadPicture(img_pic, DataUtils.fullUrl(item));
    }
}
