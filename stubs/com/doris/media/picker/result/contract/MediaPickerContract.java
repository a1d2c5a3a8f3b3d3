// Stand-in written for this app: the media picker's result contract, over the system document picker.
package com.doris.media.picker.result.contract;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;

import java.util.ArrayList;

public class MediaPickerContract extends ActivityResultContract<MediaPickerParameter, MediaPickerResult> {
    /** The parameter of the last launch. */
    private MediaPickerParameter parameter = new MediaPickerParameter();

    @Override
    public Intent createIntent(Context context, MediaPickerParameter input) {
        parameter = input;
        return new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.getMax() > 1);
    }

    @Override
    public MediaPickerResult parseResult(int resultCode, Intent intent) {
        ArrayList<MediaModel> data = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            ClipData clip = intent.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && data.size() < parameter.getMax(); i++) {
                    data.add(toModel(clip.getItemAt(i).getUri()));
                }
            } else if (intent.getData() != null) {
                data.add(toModel(intent.getData()));
            }
        }
        return new MediaPickerResult(data.size() >= parameter.getMin(), parameter.getRequestCode(), data);
    }

    private static MediaModel toModel(Uri uri) {
        return new MediaModel("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
    }
}
