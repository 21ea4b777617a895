/*
 * Shows one image scaled to the full screen width, with an optional title. detail stores the URL
 * and title in static fields and then launches the screen. loadData loads the full URL with Glide.
 * When the drawable is ready, it resizes the ImageView so the width matches the screen and the
 * height keeps the image's aspect ratio.
 */
package com.jalsalor.niushi.ui.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalsalor.niushi.App;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;

public class PicActivity extends AppBaseActivity {
    private static String url;
    /**
     * Only the two-argument detail sets this. The one-argument overload leaves whatever value it
     * already holds.
     */
    private static String title;

    public static void detail(String url) {
        PicActivity.url = url;
        ActivityUtils.startActivity(PicActivity.class);
    }

    public static void detail(String url, String title) {
        PicActivity.url = url;
        PicActivity.title = title;
        ActivityUtils.startActivity(PicActivity.class);
    }

    private ImageView img_pic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture;
    }

    @Override
    protected void loadData() {
        // A null or empty title keeps the default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        img_pic = findViewById(R.id.img_pic);

        // Using the application context ties the Glide request to the app's lifetime, not to this
        // activity.
        Glide.with(App.getApplication())
                .load(DataUtils.fullUrl(url))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide's default behaviour.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Bitmap bitmap = PictureUtils.drawableToBitmap(resource);
                        //计算缩放比例
                        float scale = ScreenUtils.getScreenWidth() * 1.0F / bitmap.getWidth();
                        //计算图片等比例放大后的高
                        int height = (int)(bitmap.getHeight() * scale);
                        //设置显示图片的参数
                        img_pic.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), height));
                        // Returning false lets Glide still put the drawable into img_pic after the
                        // new size is set.
                        return false;
                    }

                }).into(img_pic);
    }


}
