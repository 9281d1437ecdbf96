// Stand-in for the luck picture-selector library's media item (the real library is not available).
package com.luck.picture.lib.entity;

/** One picked image, already copied to a readable local file. */
public class LocalMedia {
    private final String compressPath;

    public LocalMedia(String compressPath) {
        this.compressPath = compressPath;
    }

    /** True when a local copy exists at getCompressPath(). */
    public boolean isCompressed() {
        // This is always true for a copy made by PictureSelector. In the library it tells whether
        // compression ran, and compressPath may be unset.
        return compressPath != null;
    }

    /** Absolute path of the local copy. */
    public String getCompressPath() {
        return compressPath;
    }
}
