// Stand-in for TakePhoto (org.devio.takephoto), which no registry serves: a picture that was taken or
// picked, as a file of the app's own.
package org.devio.takephoto.model;

public class TImage {
    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    /** Absolute path of the app's copy of the picture, ready to upload. */
    public String getCompressPath() {
        // TakePhoto fills this only after compression; here it is always the copy.
        return compressPath;
    }
}
