/*
 * Wires SelectCurrencyActivity's annotated view fields to views found by id and routes taps on the
 * left title to onViewClicked; unbind undoes both.
 */
package com.prilavo.manyi.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilavo.manyi.library.widget.IconCenterEditText;
import com.jph.takephoto.R;

public class SelectCurrencyActivity_ViewBinding implements Unbinder {
  private SelectCurrencyActivity target;

  private View viewLeftTitle;

  @UiThread
  public SelectCurrencyActivity_ViewBinding(SelectCurrencyActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCurrencyActivity_ViewBinding(final SelectCurrencyActivity target, View source) {
    this.target = target;

    View view;
    target.txtMainTitle = Utils.findRequiredViewAsType(source, com.prilavo.manyi.R.id.txt_main_title, "field 'txtMainTitle'", TextView.class);
    // Required lookups throw if the id is missing from the layout, and the description names the
    // field and method in the message.
    view = Utils.findRequiredView(source, com.prilavo.manyi.R.id.txt_left_title, "field 'txtLeftTitle' and method 'onViewClicked'");
    target.txtLeftTitle = Utils.castView(view, com.prilavo.manyi.R.id.txt_left_title, "field 'txtLeftTitle'", TextView.class);
    // Kept so that unbind can detach the click listener from this view.
    viewLeftTitle = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so one double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, com.prilavo.manyi.R.id.recycler_currency, "field 'recycler'", RecyclerView.class);
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.search = Utils.findRequiredViewAsType(source, com.prilavo.manyi.R.id.edi_search, "field 'search'", IconCenterEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCurrencyActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMainTitle = null;
    target.txtLeftTitle = null;
    target.recycler = null;
    target.toolbar = null;
    target.search = null;

    // Removing the listener means the view no longer reaches the activity through it.
    viewLeftTitle.setOnClickListener(null);
    viewLeftTitle = null;
  }
}
