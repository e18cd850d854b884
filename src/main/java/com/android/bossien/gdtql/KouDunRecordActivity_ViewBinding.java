/*
 * ButterKnife binding for KouDunRecordActivity. The constructor finds the required RecyclerView in
 * the given root view, which defaults to the window's decor view, and stores it in transportRv;
 * unbind clears that field.
 */
package com.android.bossien.gdtql;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class KouDunRecordActivity_ViewBinding implements Unbinder {
  private KouDunRecordActivity target;

  public KouDunRecordActivity_ViewBinding(KouDunRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KouDunRecordActivity_ViewBinding(KouDunRecordActivity target, View source) {
    this.target = target;

    target.transportRv = Utils.findRequiredViewAsType(source, R.id.transport_rv, "field 'transportRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KouDunRecordActivity target = this.target;
    // The target reference is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transportRv = null;
  }
}
