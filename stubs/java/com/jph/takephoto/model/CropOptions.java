// Stand-in for TakePhoto (crazycodeboy): CropOptions, the aspect ratio a taken picture is cropped to, with its nested
// Builder.
package com.jph.takephoto.model;

import java.io.Serializable;

public class CropOptions implements Serializable {
    int aspectX;
    int aspectY;

    CropOptions() {
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    // Stand-in for TakePhoto (crazycodeboy): CropOptions.Builder.
    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        /** The stand-in always crops in-process, so the choice changes nothing. */
        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
