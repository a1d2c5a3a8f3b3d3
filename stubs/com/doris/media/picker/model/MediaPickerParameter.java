// Stand-in written for this app: the media picker's request parameters.
package com.doris.media.picker.model;

public class MediaPickerParameter {
    private int requestCode;
    private int min = 1;
    private int max = 1;

    /** Images only: the picker offers nothing else. */
    public MediaPickerParameter image() {
        return this;
    }

    public MediaPickerParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MediaPickerParameter min(int min) {
        this.min = min;
        return this;
    }

    public MediaPickerParameter max(int max) {
        this.max = max;
        return this;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
