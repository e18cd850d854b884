/*
 * Stand-in for XPopup's listener interface (see com.lxj.xpopup.XPopup).
 */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
