/*
 * Connects ManualSamplingActivity's two annotated view fields to views found under a given root
 * and routes clicks on the check and scan buttons to onViewClicked. The one-argument constructor
 * uses the activity's decor view as that root. unbind clears the fields and listeners and throws
 * if it is called twice.
 */
package com.android.bossien.gdtql;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ManualSamplingActivity_ViewBinding implements Unbinder {
  private ManualSamplingActivity target;

  private View checkBtnView;
  private View scanBtnView;

  public ManualSamplingActivity_ViewBinding(ManualSamplingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManualSamplingActivity_ViewBinding(final ManualSamplingActivity target, View source) {
    this.target = target;

    // Fails if the id is missing or the view has the wrong type; the quoted text names the field
    // in that error.
    target.car_num_et = Utils.findRequiredViewAsType(source, R.id.car_num_et, "field 'car_num_et'", EditText.class);
    target.transport_rv = Utils.findRequiredViewAsType(source, R.id.transport_rv, "field 'transport_rv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.check_btn, "method 'onViewClicked'");
    checkBtnView = view;
    // Both buttons share onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_btn, "method 'onViewClicked'");
    scanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ManualSamplingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.car_num_et = null;
    target.transport_rv = null;

    // The button views are kept only so their listeners can be removed here, which drops the
    // listeners' references back to the activity.
    checkBtnView.setOnClickListener(null);
    checkBtnView = null;
    scanBtnView.setOnClickListener(null);
    scanBtnView = null;
  }
}
