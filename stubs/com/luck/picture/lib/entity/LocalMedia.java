// Working replacement for PictureSelector 2.x's LocalMedia (not served for android.support).
package com.luck.picture.lib.entity;

/** A picked picture: its file, and the file to upload (the same here, as nothing is compressed). */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return path;
    }
}
