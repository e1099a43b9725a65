// Stand-in for TakePhoto (crazycodeboy): CompressConfig.Builder, named compress.a (written a_2) by the code.
package com.jph.takephoto.compress;

public class a_2 {
    private final CompressConfig config = new CompressConfig();

    /** setMaxSize, in bytes. */
    public a_2 a(int maxSize) {
        config.maxSize = maxSize;
        return this;
    }

    /** setMaxPixel. */
    public a_2 b(int maxPixel) {
        config.maxPixel = maxPixel;
        return this;
    }

    /** create. */
    public CompressConfig a() {
        return config;
    }
}
