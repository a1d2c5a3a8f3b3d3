// Stand-in written for this app: replaces com.zero.magicshow.stickers.f_2, the text input dialog.
package com.zero.magicshow.stickers;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Asks for one line of text; the confirm button hands the dialog to the listener. */
public class f_2 extends Dialog {

    public interface c {
        void b(f_2 dialog);
    }

    private final EditText edit;
    private c listener;

    public f_2(Context context) {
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
        ok.setOnClickListener(v -> listener.b(this));
        root.addView(ok);
        setContentView(root);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void g(c listener) {
        this.listener = listener;
    }

    /** The typed text. */
    public String b() {
        return edit.getText().toString();
    }
}
