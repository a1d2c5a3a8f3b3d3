// Stand-in written for this app for com.quexin.pickmedialib.PickResult (the outcome of a pick).
package com.quexin.pickmedialib;

import java.util.List;

public class PickResult {
    private final int requestCode;
    private final List<MediaItem> items;

    PickResult(int requestCode, List<MediaItem> items) {
        this.requestCode = requestCode;
        this.items = items;
    }

    public boolean isSuccess() {
        return !items.isEmpty();
    }

    public int getRequestCode() {
        return requestCode;
    }

    public List<MediaItem> getResultData() {
        return items;
    }
}
