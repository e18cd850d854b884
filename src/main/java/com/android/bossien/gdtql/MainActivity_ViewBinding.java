/*
 * Connects MainActivity to its layout and routes its events: two text fields send editor actions
 * to onAction, and five field views plus four plain buttons send taps to onViewClicked. Views that
 * serve as both a field and a listener target are found once with findRequiredView and then cast,
 * while display-only views are found and cast in one step. Every view that gets a listener is also
 * kept in a private field, so unbind can null the activity's fields and then remove each listener;
 * a second unbind throws.
 */
package com.android.bossien.gdtql;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as spent.
   */
  private MainActivity target;

  /**
   * Each view carrying a listener is held here, even where the activity has no field for it,
   * because unbind needs it to remove the listener.
   */
  private View deductRockView;
  private View remarkView;
  private View scanBtnView;
  private View photoIvView;
  private View bigPhotoImgView;
  private View koudunTypeEtView;
  private View addrEtView;
  private View photoBtnView;
  private View saveBtnView;
  private View cleanBtnView;
  private View searchBtnView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing view states
    // what depended on it.
    view = Utils.findRequiredView(source, R.id.deduct_rock, "field 'deductRock' and method 'onAction'");
    // castView checks that the found view really is an EditText and reports the field name if it
    // is not.
    target.deductRock = Utils.castView(view, R.id.deduct_rock, "field 'deductRock'", EditText.class);
    deductRockView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns onAction's result, so true from the activity consumes the editor action and
        // false leaves it to the default handling.
        return target.onAction(v, actionId, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.remark, "field 'remark' and method 'onAction'");
    target.remark = Utils.castView(view, R.id.remark, "field 'remark'", EditText.class);
    remarkView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.onAction(v, actionId, event);
      }
    });
    // The scan button is both a field on the activity and a click source, so it takes the
    // find-then-cast path.
    view = Utils.findRequiredView(source, R.id.scan_btn, "field 'scanBtn' and method 'onViewClicked'");
    target.scanBtn = Utils.castView(view, R.id.scan_btn, "field 'scanBtn'", Button.class);
    scanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These display fields get no listener, so they are looked up and cast in one step and are not
    // kept for unbind.
    target.carNo = Utils.findRequiredViewAsType(source, R.id.car_no, "field 'carNo'", TextView.class);
    target.grossWeight = Utils.findRequiredViewAsType(source, R.id.gross_weight, "field 'grossWeight'", TextView.class);
    target.kuangDian = Utils.findRequiredViewAsType(source, R.id.kuangdian, "field 'kuangDian'", TextView.class);
    target.cardNoEt = Utils.findRequiredViewAsType(source, R.id.card_no_et, "field 'cardNoEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.photo_iv, "field 'photoIv' and method 'onViewClicked'");
    target.photoIv = Utils.castView(view, R.id.photo_iv, "field 'photoIv'", ImageView.class);
    photoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fknTv = Utils.findRequiredViewAsType(source, R.id.fkn_tv, "field 'fknTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.big_photo_img, "field 'big_photo_img' and method 'onViewClicked'");
    target.big_photo_img = Utils.castView(view, R.id.big_photo_img, "field 'big_photo_img'", ImageView.class);
    bigPhotoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // koudun_type_et and addr_et are editable fields whose taps also go to onViewClicked, which
    // must tell them apart from the buttons by view.
    view = Utils.findRequiredView(source, R.id.koudun_type_et, "field 'koudun_type_et' and method 'onViewClicked'");
    target.koudun_type_et = Utils.castView(view, R.id.koudun_type_et, "field 'koudun_type_et'", EditText.class);
    koudunTypeEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addr_et, "field 'addr_et' and method 'onViewClicked'");
    target.addr_et = Utils.castView(view, R.id.addr_et, "field 'addr_et'", EditText.class);
    addrEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The next four buttons have no field on the activity; the reference kept here is the only one
    // unbind can use.
    view = Utils.findRequiredView(source, R.id.photo_btn, "method 'onViewClicked'");
    photoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_btn, "method 'onViewClicked'");
    cleanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onViewClicked'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first, so the activity no longer holds any bound view once
    // unbind returns.
    target.deductRock = null;
    target.remark = null;
    target.scanBtn = null;
    target.carNo = null;
    target.grossWeight = null;
    target.kuangDian = null;
    target.cardNoEt = null;
    target.photoIv = null;
    target.fknTv = null;
    target.big_photo_img = null;
    target.koudun_type_et = null;
    target.addr_et = null;

    ((TextView) deductRockView).setOnEditorActionListener(null);
    deductRockView = null;
    ((TextView) remarkView).setOnEditorActionListener(null);
    remarkView = null;
    // Removing each click listener stops the view from holding the anonymous listener, which
    // reaches the activity through target.
    scanBtnView.setOnClickListener(null);
    scanBtnView = null;
    photoIvView.setOnClickListener(null);
    photoIvView = null;
    bigPhotoImgView.setOnClickListener(null);
    bigPhotoImgView = null;
    koudunTypeEtView.setOnClickListener(null);
    koudunTypeEtView = null;
    addrEtView.setOnClickListener(null);
    addrEtView = null;
    photoBtnView.setOnClickListener(null);
    photoBtnView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    cleanBtnView.setOnClickListener(null);
    cleanBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
