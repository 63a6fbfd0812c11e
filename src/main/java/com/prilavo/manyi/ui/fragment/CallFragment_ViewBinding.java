/*
 * Fills CallFragment's view fields from its inflated layout and routes taps on the keypad and
 * action controls to target.onViewClicked. unbind() empties those fields and detaches the shared
 * listener, so the views and the fragment stop referring to each other. If any looked-up id is
 * missing from the layout, the constructor fails with the description passed to the lookup.
 */
package com.prilavo.manyi.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilavo.manyi.R;
import com.prilavo.manyi.library.widget.SplitPhoneEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds CallFragment's views to its fields and sends every @OnClick control to
 * target.onViewClicked. unbind() reverses this and may run only once.
 */
public class CallFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as cleared.
   */
  private CallFragment target;

  /**
   * The views given a click listener, so unbind() can detach them.
   */
  private View[] clickViews;

  @UiThread
  public CallFragment_ViewBinding(final CallFragment target, View source) {
    this.target = target;

    // Each lookup's string names the field, plus the method for clickable ones, so a missing or
    // wrongly typed view reports which binding failed.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.txtLeftTitle = Utils.findRequiredViewAsType(source, R.id.txt_left_title, "field 'txtLeftTitle'", TextView.class);
    target.txtMainTitle = Utils.findRequiredViewAsType(source, R.id.txt_main_title, "field 'txtMainTitle'", TextView.class);
    target.txtRightTitle = Utils.findRequiredViewAsType(source, R.id.txt_right_title, "field 'txtRightTitle'", TextView.class);
    target.ediNum = Utils.findRequiredViewAsType(source, R.id.edi_num, "field 'ediNum'", SplitPhoneEditText.class);
    target.countryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'countryCode'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete' and method 'onViewClicked'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.linKeyboard = Utils.findRequiredViewAsType(source, R.id.card_keyboard, "field 'linKeyboard'", CardView.class);
    target.imageKeyboard = Utils.findRequiredViewAsType(source, R.id.image_keyboard, "field 'imageKeyboard' and method 'onViewClicked'", ImageView.class);
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smart_layout, "field 'smartLayout'", SmartRefreshLayout.class);
    target.rel0 = Utils.findRequiredViewAsType(source, R.id.rel_0, "field 'rel0' and method 'onViewClicked'", LinearLayout.class);
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);

    // Debounced, so quick repeated taps reach onViewClicked once; it tells the controls apart by id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    // These are the 17 controls routed to onViewClicked. delete, image_keyboard and rel_0 are also
    // stored in fields above, so they are looked up twice. The rest have no field and are reached
    // only through this array.
    int[] ids = {R.id.image_keyboard, R.id.lin_1, R.id.rel_2, R.id.rel_3, R.id.rel_4, R.id.rel_5, R.id.rel_6,
        R.id.rel_7, R.id.rel_8, R.id.rel_9, R.id.rel_0, R.id.dash, R.id.star, R.id.delete, R.id.call, R.id.dial,
        R.id.contacts};
    // The array keeps the same order as ids, so unbind can detach every listener without looking
    // the views up again.
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the field can be nulled before the fragment's fields are cleared.
    CallFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtLeftTitle = null;
    target.txtMainTitle = null;
    target.txtRightTitle = null;
    target.ediNum = null;
    target.countryCode = null;
    target.delete = null;
    target.recycler = null;
    target.linKeyboard = null;
    target.imageKeyboard = null;
    target.smartLayout = null;
    target.rel0 = null;
    target.fee = null;

    // Detaching the listener stops these views from calling into a fragment whose view fields are
    // already null.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
