package com.bz.ziti.diy.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bz.ziti.diy.base.BaseActivity;
import com.ggnin.iiijj.xya.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Plays one bundled video tip in a loop under a top bar with its title. */
public class SimplePlayer extends BaseActivity {

    private static final String ASSET = "file:///android_asset/";

    public static void play(Context context, String title, String url) {
        context.startActivity(new Intent(context, SimplePlayer.class)
                .putExtra("title", title).putExtra("url", url));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_player;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(getIntent().getStringExtra("title"));
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));
        videoView.setVideoPath(cachedCopy(getIntent().getStringExtra("url").substring(ASSET.length())));
        videoView.start();
    }

    /** VideoView cannot open assets, so each asset is copied to the cache dir once. */
    private String cachedCopy(String asset) {
        // Slashes become underscores so a nested asset path maps to one flat cache file name, for
        // example video/a.mp4 to video_a.mp4.
        File file = new File(getCacheDir(), asset.replace('/', '_'));
        // An existing file is reused, so the copy is made only while the cache lacks it.
        if (!file.exists()) {
            try (InputStream in = getAssets().open(asset); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                // A partial copy is removed, so the next start copies again instead of reusing it.
                file.delete();
            }
        }
        return file.getPath();
    }
}
