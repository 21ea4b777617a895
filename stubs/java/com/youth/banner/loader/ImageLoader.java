// Stand-in for banner 1.x (com.youth.banner.loader), which the served banner 2.x no longer has: the
// base of an image loader that shows a banner item's image in an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Banner 1.x's ImageLoader also has createImageView(Context), which gives a plain ImageView for
 * each item; this stub has no such method.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
