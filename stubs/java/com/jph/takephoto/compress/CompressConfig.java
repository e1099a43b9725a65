// Stand-in for TakePhoto (crazycodeboy): CompressConfig, the limits a taken picture is compressed to.
package com.jph.takephoto.compress;

import java.io.Serializable;

public class CompressConfig implements Serializable {
    int maxSize;
    int maxPixel;

    CompressConfig() {
    }

    /** Largest file size in bytes; 0 for no limit. */
    public int getMaxSize() {
        return maxSize;
    }

    /** Largest width or height in pixels; 0 for no limit. */
    public int getMaxPixel() {
        return maxPixel;
    }
}
