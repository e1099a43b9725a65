// Stand-in for TakePhoto (crazycodeboy): CompressConfig, the limits a taken picture is compressed to, with its
// nested Builder.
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

    // Stand-in for TakePhoto (crazycodeboy): CompressConfig.Builder.
    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        /** In bytes. */
        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
