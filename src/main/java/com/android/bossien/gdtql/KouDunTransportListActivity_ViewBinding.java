/*
 * ButterKnife binding for KouDunTransportListActivity. It finds the two date fields and the
 * RecyclerView in the root view, stores them in the activity's fields, and routes clicks on both
 * date fields to onViewClicked through DebouncingOnClickListener. It keeps the two clickable views
 * so that unbind can remove their listeners and clear every field; a second unbind throws.
 */
package com.android.bossien.gdtql;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class KouDunTransportListActivity_ViewBinding implements Unbinder {
  private KouDunTransportListActivity target;

  /**
   * Kept only so that unbind can detach this view's click listener.
   */
  private View stEtView;

  private View etEtView;

  public KouDunTransportListActivity_ViewBinding(KouDunTransportListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KouDunTransportListActivity_ViewBinding(final KouDunTransportListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.st_et, "field 'stEt' and method 'onViewClicked'");
    target.stEt = Utils.castView(view, R.id.st_et, "field 'stEt'", EditText.class);
    stEtView = view;
    // Both fields route to the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_et, "field 'etEt' and method 'onViewClicked'");
    target.etEt = Utils.castView(view, R.id.et_et, "field 'etEt'", EditText.class);
    etEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.transportRv = Utils.findRequiredViewAsType(source, R.id.transport_rv, "field 'transportRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KouDunTransportListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stEt = null;
    target.etEt = null;
    target.transportRv = null;

    // Detaching the listeners removes the views' references to the listeners, which call into the
    // target activity.
    stEtView.setOnClickListener(null);
    stEtView = null;
    etEtView.setOnClickListener(null);
    etEtView = null;
  }
}
