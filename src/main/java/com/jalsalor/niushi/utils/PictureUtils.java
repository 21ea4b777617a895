/*
 * Loads images into ImageViews with Glide, either plain or cropped to a circle, and converts a
 * Drawable to a Bitmap through ImageUtils.
 */
package com.jalsalor.niushi.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class PictureUtils {

    /**
     * 加载图片
     */
    public static void loadPicture(ImageView imageView, String url) {
        // Glide.with(view) ties the request to the lifecycle of the view's host, and into()
        // replaces any load still pending for that view.
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * 加载头像，裁成圆形
     */
    public static void loadHeaderPicture(ImageView imageView, String url) {
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * Drawable转Bitmap，非BitmapDrawable按其固有大小（至少1像素）画出
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        return ImageUtils.drawable2Bitmap(drawable);
    }
}
