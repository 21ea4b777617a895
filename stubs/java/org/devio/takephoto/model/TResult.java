// Stand-in for TakePhoto (org.devio.takephoto), which no registry serves: what a capture or a gallery
// pick gives to TakePhoto.TakeResultListener.
package org.devio.takephoto.model;

/**
 * Holds one picture; TakePhoto's TResult also carries a list through getImages.
 */
public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    /** The picture; null in a failure, where there is none. */
    public TImage getImage() {
        return image;
    }
}
