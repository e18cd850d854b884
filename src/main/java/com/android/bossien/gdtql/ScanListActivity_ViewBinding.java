/*
 * Binds the RecyclerView of ScanListActivity into its transportRv field, in the form
 * ButterKnife.bind uses, and nulls the field again on unbind.
 */
package com.android.bossien.gdtql;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScanListActivity_ViewBinding implements Unbinder {
  private ScanListActivity target;

  /**
   * Uses the window's decor view, so setContentView must already have run.
   */
  public ScanListActivity_ViewBinding(ScanListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanListActivity_ViewBinding(ScanListActivity target, View source) {
    this.target = target;

    target.transportRv = Utils.findRequiredViewAsType(source, R.id.transport_rv, "field 'transportRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScanListActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transportRv = null;
  }
}
