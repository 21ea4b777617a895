/*
 * Gives subclasses a picture source and an upload helper. The popup's choice either asks for
 * camera permission and captures into a cache file, or opens the gallery. Both go through one
 * lazily created TakePhoto instance. onActivityResult forwards every result to that instance,
 * which then calls the TakeResultListener methods the subclass implements. uploadFile is separate:
 * the subclass calls it with a local path, typically one taken from those results, and gets the
 * server's path through callBack.
 */
package com.jalsalor.niushi.base;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.PermissionUtils;
import com.lxj.xpopup.XPopup;
import com.jalsalor.niushi.ui.dialog.TakePhotoPopup;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.io.File;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;

/**
 * Base of the screens that add pictures or files: startTakePhoto lets the user choose camera or
 * gallery, the result comes to the TakeResultListener methods, and uploadFile hands the uploaded
 * file's path to callBack.
 */
public abstract class BaseTakePhotoActivity extends AppBaseActivity implements TakePhoto.TakeResultListener {

    /**
     * Must equal the authority of the FileProvider declared for the app; otherwise getUriForFile
     * throws IllegalArgumentException.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.jalsalor.niushi.fileprovider";

    /**
     * Shared by the capture and gallery requests and by onActivityResult, so results reach the
     * same instance that started the pick.
     */
    private TakePhoto takePhoto;

    /**
     * Created on first use with this activity as both context and result listener, then reused.
     */
    private TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    /**
     * 选择拍照或相册
     */
    protected void startTakePhoto() {
        new XPopup.Builder(this)
                .asCustom(new TakePhotoPopup(this, type -> {
                    // Any type other than the two constants does nothing.
                    if (type == TakePhotoPopup.TAKE_PHOTO) {
                        takePhotoWithCamera();
                    } else if (type == TakePhotoPopup.PICK_GALLERY) {
                        getTakePhoto().onPickFromGallery();
                    }
                }))
                .show();
    }

    /**
     * The camera needs its permission first; it writes the photo to a cache file shared through
     * the FileProvider.
     */
    private void takePhotoWithCamera() {
        PermissionUtils.permission("CAMERA")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // The millisecond timestamp gives each capture its own name,
                        // camera_<millis>.jpg, so photos do not overwrite each other in the cache
                        // directory.
                        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                        // A content Uri rather than a file Uri, so the camera app can write into
                        // this app's cache directory.
                        Uri outputUri = FileProvider.getUriForFile(BaseTakePhotoActivity.this, FILE_PROVIDER_AUTHORITY, file);
                        getTakePhoto().onPickFromCapture(outputUri);
                    }

                    @Override
                    public void onDenied() {
                    }
                }).request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, whatever its request code, after super so TakePhoto can recognise
        // its own requests and report through the listener methods.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传文件，成功后把服务器返回的路径交给 callBack
     */
    protected void uploadFile(String path) {
        File file = new File(path);
        // The whole file becomes the body; the part is named file and carries only the last path
        // segment, so /cache/a.jpg is sent as a.jpg.
        RequestBody body = RequestBody.create(file, MediaType.parse("multipart/form-data"));
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        HttpUtils.getServices().uploadFile(Collections.singletonList(part))
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<String>() {
                    @Override
                    public void onSuccess(String url) {
                        // callBack runs only on a successful upload.
                        callBack(url);
                    }
                });
    }

    /**
     * 上传成功，url 为服务器返回的路径（显示时用 DataUtils.fullUrl）
     */
    public abstract void callBack(String url);
}
