// Stand-in for TakePhoto (crazycodeboy): CropOptions.Builder, named model.b by the code.
package com.jph.takephoto.model;

public class b {
    private final CropOptions options = new CropOptions();

    /** setAspectX. */
    public b a(int aspectX) {
        options.aspectX = aspectX;
        return this;
    }

    /** setAspectY. */
    public b b(int aspectY) {
        options.aspectY = aspectY;
        return this;
    }

    /** setWithOwnCrop; the stand-in always crops in-process, so the choice changes nothing. */
    public b a(boolean withOwnCrop) {
        return this;
    }

    /** create. */
    public CropOptions a() {
        return options;
    }
}
