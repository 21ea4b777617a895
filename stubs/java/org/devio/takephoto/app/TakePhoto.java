// Stand-in for TakePhoto (org.devio.takephoto), which no registry serves: takes a photo with the
// camera or picks one from the gallery and reports the picture's file (see TakePhotoImpl).
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import org.devio.takephoto.model.TResult;

/**
 * Declares three methods only; TakePhoto's interface also offers multiple picks, cropping and
 * compression.
 */
public interface TakePhoto {

    /** Opens the camera, which writes the photo to outputUri (e.g. a FileProvider uri of the caller's). */
    void onPickFromCapture(Uri outputUri);

    /** Opens the gallery to pick one picture. */
    void onPickFromGallery();

    /** To be called from the activity's onActivityResult; reports to the TakeResultListener. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
