/*
 * Shows one of two bundled text assets. The intent's type extra picks user_agreement.txt when it
 * is 0 or absent and privacy_policy.txt for any other value, and the title follows the same
 * choice.
 */
package com.bz.ziti.diy.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.bz.ziti.diy.base.BaseActivity;
import com.ggnin.iiijj.xya.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Shows the user agreement (type 0) or the privacy policy (type 1) from the app's assets.
 */
public class PrivacyActivity extends BaseActivity {

    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, PrivacyActivity.class).putExtra("type", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void init() {
        boolean agreement = getIntent().getIntExtra("type", 0) == 0;
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(agreement ? "用户协议" : "隐私政策");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // A Scanner with the \A delimiter returns the whole stream as one token, so next() yields
        // the full file decoded as UTF-8.
        try (InputStream in = getAssets().open(agreement ? "user_agreement.txt" : "privacy_policy.txt")) {
            ((TextView) findViewById(R.id.content)).setText(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (IOException e) {
            // If the asset cannot be opened, the screen closes instead of showing an empty page.
            finish();
        }
    }
}
