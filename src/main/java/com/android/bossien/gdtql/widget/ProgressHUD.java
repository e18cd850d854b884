/*
 * A loading dialog built in code: show() places a spinner and a message side by side, applies the
 * cancel settings and shows the dialog before returning it, so the caller keeps the reference to
 * dismiss it.
 */
package com.android.bossien.gdtql.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 说明:加载中对话框
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean cancelable,
                                   OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Padding values are raw pixels, not dp, so the visible margin changes with screen
        // density.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(30, 0, 0, 0);
        layout.addView(text);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
