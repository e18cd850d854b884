/*
 * Connects the activity's annotated fields and its click handler to views in a layout. The
 * constructor looks up each required view by id, casts it where a field needs it, and gives ten
 * views a debouncing listener that forwards to onViewClicked. Each of those views is also kept in
 * its own field so unbind can remove the listener. unbind clears the target's view fields and the
 * listeners, and only one call succeeds: a second one throws.
 */
package com.android.bossien.gdtql;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BuyFuelTransportListActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and null marks the binding as released.
   */
  private BuyFuelTransportListActivity target;

  /**
   * Each *Click field holds a view that was given a listener. Only unbind reads these fields.
   */
  private View stEtClick;
  private View etEtClick;
  private View koudunBtnClick;
  private View scanPageBtnClick;
  private View scanListBtnClick;
  private View rgCyBtnClick;
  private View ypCyBtnClick;
  private View ypQyBtnClick;
  private View checkBtnClick;
  private View logoutBtnClick;

  public BuyFuelTransportListActivity_ViewBinding(BuyFuelTransportListActivity target) {
    // The window's decor view is used as the root, so any view in the activity's content can be
    // found. The content view must be set before this runs, which onCreate does before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public BuyFuelTransportListActivity_ViewBinding(final BuyFuelTransportListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not found under source, and its error message uses the
    // description string.
    view = Utils.findRequiredView(source, R.id.st_et, "field 'stEt' and method 'onViewClicked'");
    // castView checks the type, so a layout where st_et is not an EditText fails here, not at
    // first use.
    target.stEt = Utils.castView(view, R.id.st_et, "field 'stEt'", EditText.class);
    stEtClick = view;
    // DebouncingOnClickListener skips a click that comes before its re-enable has run on the main
    // thread. onViewClicked then applies its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_et, "field 'etEt' and method 'onViewClicked'");
    target.etEt = Utils.castView(view, R.id.et_et, "field 'etEt'", EditText.class);
    etEtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views get no listener, so only the field is set and no view is kept for unbind.
    target.car_num_et = Utils.findRequiredViewAsType(source, R.id.car_num_et, "field 'car_num_et'", EditText.class);
    target.transportRv = Utils.findRequiredViewAsType(source, R.id.transport_rv, "field 'transportRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.koudun_btn, "field 'koudun_btn' and method 'onViewClicked'");
    target.koudun_btn = Utils.castView(view, R.id.koudun_btn, "field 'koudun_btn'", Button.class);
    koudunBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_page_btn, "field 'scan_page_btn' and method 'onViewClicked'");
    target.scan_page_btn = Utils.castView(view, R.id.scan_page_btn, "field 'scan_page_btn'", Button.class);
    scanPageBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_list_btn, "field 'scan_list_btn' and method 'onViewClicked'");
    target.scan_list_btn = Utils.castView(view, R.id.scan_list_btn, "field 'scan_list_btn'", Button.class);
    scanListBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rg_cy_btn, "field 'rg_cy_btn' and method 'onViewClicked'");
    target.rg_cy_btn = Utils.castView(view, R.id.rg_cy_btn, "field 'rg_cy_btn'", Button.class);
    rgCyBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yp_cy_btn, "field 'yp_cy_btn' and method 'onViewClicked'");
    target.yp_cy_btn = Utils.castView(view, R.id.yp_cy_btn, "field 'yp_cy_btn'", Button.class);
    ypCyBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yp_qy_btn, "field 'yp_qy_btn' and method 'onViewClicked'");
    target.yp_qy_btn = Utils.castView(view, R.id.yp_qy_btn, "field 'yp_qy_btn'", Button.class);
    ypQyBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // check_btn and logout_btn have no field in the activity. They are looked up only so a
    // listener can be attached.
    view = Utils.findRequiredView(source, R.id.check_btn, "method 'onViewClicked'");
    checkBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_btn, "method 'onViewClicked'");
    logoutBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BuyFuelTransportListActivity target = this.target;
    // A second call finds target already null and throws, so unbind can succeed only once for each
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stEt = null;
    target.etEt = null;
    target.car_num_et = null;
    target.transportRv = null;
    target.koudun_btn = null;
    target.scan_page_btn = null;
    target.scan_list_btn = null;
    target.rg_cy_btn = null;
    target.yp_cy_btn = null;
    target.yp_qy_btn = null;

    // Setting the listener to null before dropping the stored view keeps the view from forwarding
    // clicks to an unbound activity.
    stEtClick.setOnClickListener(null);
    stEtClick = null;
    etEtClick.setOnClickListener(null);
    etEtClick = null;
    koudunBtnClick.setOnClickListener(null);
    koudunBtnClick = null;
    scanPageBtnClick.setOnClickListener(null);
    scanPageBtnClick = null;
    scanListBtnClick.setOnClickListener(null);
    scanListBtnClick = null;
    rgCyBtnClick.setOnClickListener(null);
    rgCyBtnClick = null;
    ypCyBtnClick.setOnClickListener(null);
    ypCyBtnClick = null;
    ypQyBtnClick.setOnClickListener(null);
    ypQyBtnClick = null;
    checkBtnClick.setOnClickListener(null);
    checkBtnClick = null;
    logoutBtnClick.setOnClickListener(null);
    logoutBtnClick = null;
  }
}
