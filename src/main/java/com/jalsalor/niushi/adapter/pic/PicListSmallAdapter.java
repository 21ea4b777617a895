/*
 * Lists image paths as small pictures in the item_picture_small layout. A delete icon appears on
 * each row while the adapter-wide showDel flag is true.
 */
package com.jalsalor.niushi.adapter.pic;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;

import java.util.List;

public class PicListSmallAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PicListSmallAdapter(List<String> data) {
        super(R.layout.item_picture_small, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        ImageView imgPic = baseViewHolder.getView(R.id.img_pic);
        PictureUtils.loadPicture(imgPic, DataUtils.fullUrl(item));
        // The icon follows showDel as it stands when the row is bound; rows already on screen keep
        // their old visibility until they are bound again.
        baseViewHolder.setVisible(R.id.img_del, showDel);

    }

    /**
     * Defaults to true, so the icon shows unless setShowDel(false) runs first.
     */
    private boolean showDel=true;

    public boolean isShowDel() {
        return showDel;
    }

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
    }
}
