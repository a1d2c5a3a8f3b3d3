// Stand-in written for this app for com.quexin.pickmedialib.PickerMediaContract: picks media with the system document picker.
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;

public class PickerMediaContract extends ActivityResultContract<PickerConfig, PickResult> {
    /** Config of the last launch; its request code goes back with the result. */
    private PickerConfig config;

    @Override
    public Intent createIntent(Context context, PickerConfig config) {
        this.config = config;
        return new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(config.type)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.maxCount > 1);
    }

    @Override
    public PickResult parseResult(int resultCode, Intent intent) {
        List<MediaItem> items = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            ClipData clip = intent.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && i < config.maxCount; i++) {
                    items.add(new MediaItem(clip.getItemAt(i).getUri().toString()));
                }
            } else if (intent.getData() != null) {
                items.add(new MediaItem(intent.getData().toString()));
            }
        }
        return new PickResult(config.requestCode, items);
    }
}
