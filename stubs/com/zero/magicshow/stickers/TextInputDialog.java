// Stand-in written for this app: the text input dialog of com.zero.magicshow.stickers.
package com.zero.magicshow.stickers;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Asks for one line of text; the confirm button hands the dialog to the listener. */
public class TextInputDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(TextInputDialog dialog);
    }

    private final EditText edit;
    private OnConfirmListener listener;

    public TextInputDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        edit = new EditText(context);
        edit.setSingleLine();
        edit.setHint("请输入文字");
        root.addView(edit);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(v -> listener.onConfirm(this));
        root.addView(ok);
        setContentView(root);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /** The typed text. */
    public String getText() {
        return edit.getText().toString();
    }
}
