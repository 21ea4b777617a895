/*
 * Adapts the banner library's ImageLoader to PictureUtils.loadPicture, passing each item's path as
 * a string via toString.
 */
package com.jalsalor.niushi.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        PictureUtils.loadPicture(imageView, path.toString());
    }
}
