// Stand-in for TakePhoto (crazycodeboy): CropOptions, the aspect ratio a taken picture is cropped to.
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
}
