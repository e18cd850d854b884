/*
 * Stand-in for the XPopup dialog library (com.lxj.xpopup), which the registry does not serve: the
 * builder calls the app makes, shown as plain Android dialogs.
 */
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * This stub ignores the argument of this setting and of the next three and only returns
         * the builder, while XPopup's builder applies each of them to the popup it builds.
         */
        public Builder isDestroyOnDismiss(boolean destroy) {
            return this;
        }

        public Builder autoOpenSoftInput(boolean open) {
            return this;
        }

        public Builder autoFocusEditText(boolean focus) {
            return this;
        }

        public Builder isRequestFocus(boolean focus) {
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        /**
         * XPopup shows its own popup view here; this stub builds a plain AlertDialog with fixed 取消
         * and 确定 buttons instead.
         */
        public BasePopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence inputContent,
                                            CharSequence hint, final OnInputConfirmListener listener) {
            final EditText input = new EditText(context);
            input.setHint(hint);
            input.setText(inputContent);
            return popup(new AlertDialog.Builder(context).setTitle(title).setMessage(content).setView(input)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> listener.onConfirm(input.getText().toString())));
        }

        public BasePopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                       CharSequence confirmBtnText, final OnConfirmListener confirmListener,
                                       final OnCancelListener cancelListener, boolean isHideCancel) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                    .setPositiveButton(confirmBtnText, (dialog, which) -> confirmListener.onConfirm());
            if (!isHideCancel) {
                builder.setNegativeButton(cancelBtnText, (dialog, which) -> {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                });
            }
            return popup(builder);
        }

        private BasePopupView popup(AlertDialog.Builder builder) {
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
            return new BasePopupView(dialog);
        }
    }
}
