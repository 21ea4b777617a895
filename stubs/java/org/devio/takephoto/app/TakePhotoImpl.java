// Stand-in for TakePhoto (org.devio.takephoto), which no registry serves: starts the camera or the
// gallery from the activity and, when its result comes back, copies the picture into a file in the
// app's cache directory and reports that file through TakeResultListener.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike TakePhoto's TakePhotoImpl, this stub never crops or compresses the picture; it copies it
 * unchanged into the cache directory.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int RC_CAPTURE = 1101;
    private static final int RC_GALLERY = 1102;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri captureUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outputUri) {
        captureUri = outputUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, RC_CAPTURE);
    }

    @Override
    public void onPickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, RC_GALLERY);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            // no camera or gallery app, or the camera permission is not granted
            listener.takeFail(new TResult(null), e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_CAPTURE && requestCode != RC_GALLERY)
            return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri source = requestCode == RC_CAPTURE ? captureUri : data == null ? null : data.getData();
        if (source == null) {
            listener.takeFail(new TResult(null), "没有获取到图片");
            return;
        }
        try {
            File file = copy(source);
            // The cache copy's path goes in as the compressPath even though nothing was
            // compressed.
            listener.takeSuccess(new TResult(new TImage(file.getAbsolutePath())));
        } catch (IOException | SecurityException e) {
            listener.takeFail(new TResult(null), e.getMessage());
        }
    }

    /** Copies the picture into a new file in the cache directory, named with the picture's type. */
    private File copy(Uri source) throws IOException {
        String type = activity.getContentResolver().getType(source);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File file = new File(activity.getCacheDir(),
                "photo_" + System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
        long size = 0;
        try (InputStream in = activity.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null)
                throw new IOException("cannot open " + source);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; size += n)
                out.write(buffer, 0, n);
        }
        // a camera that was left without a photo writes nothing
        if (size == 0) {
            file.delete();
            throw new IOException("图片为空");
        }
        return file;
    }
}
