/*
 * Builds the feedback screen with a back button and a submit button. Submit checks the text box:
 * blank text shows a tip, and any other text shows a success toast and closes the screen without
 * sending the text anywhere.
 */
package com.bz.ziti.diy.activity;

import android.widget.EditText;
import android.widget.Toast;

import com.bz.ziti.diy.base.BaseActivity;
import com.ggnin.iiijj.xya.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Feedback form. There is no server, so a non-empty entry is only acknowledged.
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("意见反馈");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        EditText content = findViewById(R.id.content);
        findViewById(R.id.submit).setOnClickListener(v -> {
            // Trimming makes text of only spaces count as empty.
            if (content.getText().toString().trim().isEmpty()) {
                showTip(content, "请输入反馈内容");
            } else {
                Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
