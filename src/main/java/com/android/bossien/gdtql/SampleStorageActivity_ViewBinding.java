/*
 * Wires the activity's views and the finish button click to SampleStorageActivity fields, in the
 * form ButterKnife.bind uses. The constructor looks up each required view, stores it in the
 * activity, and forwards clicks on the finish button to onViewClicked. unbind clears those fields
 * and the listener, and may run only once.
 */
package com.android.bossien.gdtql;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SampleStorageActivity_ViewBinding implements Unbinder {
  private SampleStorageActivity target;

  private View finishView;

  /**
   * Binds against the window's decor view, so the content view must already be set.
   */
  public SampleStorageActivity_ViewBinding(SampleStorageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SampleStorageActivity_ViewBinding(final SampleStorageActivity target, View source) {
    this.target = target;

    View view;
    target.progress_tv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progress_tv'", TextView.class);
    target.num_tv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'num_tv'", TextView.class);
    target.info_tv = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'info_tv'", TextView.class);
    // A missing view makes the lookup throw; the description names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.finish_btn, "field 'finish_btn' and method 'onViewClicked'");
    target.finish_btn = Utils.castView(view, R.id.finish_btn, "field 'finish_btn'", Button.class);
    finishView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    finishView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SampleStorageActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress_tv = null;
    target.num_tv = null;
    target.info_tv = null;
    target.finish_btn = null;

    // Removing the listener drops the button's reference back to the activity.
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
