// Stand-in written for this app for com.quexin.pickmedialib.PickerConfig (what a media pick asks for).
package com.quexin.pickmedialib;

public class PickerConfig {
    String type = "image/*";
    int maxCount = 1;
    int requestCode;

    public void pickImage() {
        type = "image/*";
    }

    public void pickVideo() {
        type = "video/*";
    }

    public void pickAudio() {
        type = "audio/*";
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
