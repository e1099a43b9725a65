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

    /** setWithOwnCrop. */
    public b a(boolean withOwnCrop) {
        options.withOwnCrop = withOwnCrop;
        return this;
    }

    /** create. */
    public CropOptions a() {
        return options;
    }
}
