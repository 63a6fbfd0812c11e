/*
 * Binds RateActivity's fields to the views under a given root, routes clicks to its two
 * onViewClicked methods, and undoes both in unbind. The constructor finds each required view by
 * id, casts it to the field's type and stores it on the target. Clickable views are also kept in
 * this object's own fields so that unbind can detach their listeners. The left title calls the
 * no-argument onViewClicked, while every pad key and the delete key call onViewClicked(View),
 * which branches on the id. unbind may be called only once.
 */
package com.prilavo.manyi.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilavo.manyi.R;

public class RateActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is cleared at the start of unbind.
   */
  private RateActivity target;

  /**
   * Views with click listeners are kept so unbind can remove those listeners; views that are only
   * assigned to fields need no such reference.
   */
  private View viewLeftTitle;

  private View viewOne;

  private View viewTwo;

  private View viewThree;

  private View viewFour;

  private View viewFive;

  private View viewSix;

  private View viewSeven;

  private View viewEight;

  private View viewNine;

  private View viewPoint;

  private View viewZero;

  private View viewRelDel;

  /**
   * Uses the window's decor view as the root, so ids are looked up across the activity's whole
   * content.
   */
  @UiThread
  public RateActivity_ViewBinding(RateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RateActivity_ViewBinding(final RateActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: it is found, stored in its field, then given its listener.
    View view;
    // findRequiredViewAsType fails with the quoted field name when the id is absent or the view
    // has another type, so a layout mismatch shows up at bind time rather than as a null later.
    target.txtMainTitle = Utils.findRequiredViewAsType(source, R.id.txt_main_title, "field 'txtMainTitle'", TextView.class);
    // The left title is both a field and a click target, so it is found once as a plain View and
    // then cast separately.
    view = Utils.findRequiredView(source, R.id.txt_left_title, "field 'txtLeftTitle' and method 'onViewClicked'");
    target.txtLeftTitle = Utils.castView(view, R.id.txt_left_title, "field 'txtLeftTitle'", TextView.class);
    viewLeftTitle = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, then calls
    // doClick for the one it accepts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rateData = Utils.findRequiredViewAsType(source, R.id.rate_data, "field 'rateData'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.country_name = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'country_name'", TextView.class);
    target.txt_price_type = Utils.findRequiredViewAsType(source, R.id.txt_price_type, "field 'txt_price_type'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", EditText.class);
    target.goSelect = Utils.findRequiredViewAsType(source, R.id.go_select, "field 'goSelect'", ImageView.class);
    target.goSelect1 = Utils.findRequiredViewAsType(source, R.id.go_select1, "field 'goSelect1'", ImageView.class);
    // toolbar is bound as a plain View, so any view type is accepted for it.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.country_name1 = Utils.findRequiredViewAsType(source, R.id.country_name1, "field 'country_name1'", TextView.class);
    target.txt_price_type1 = Utils.findRequiredViewAsType(source, R.id.txt_price_type1, "field 'txt_price_type1'", TextView.class);
    target.txt_price1 = Utils.findRequiredViewAsType(source, R.id.txt_price1, "field 'txt_price1'", EditText.class);
    target.relRate = Utils.findRequiredViewAsType(source, R.id.rel_rate, "field 'relRate'", RelativeLayout.class);
    target.relRate1 = Utils.findRequiredViewAsType(source, R.id.rel_rate1, "field 'relRate1'", RelativeLayout.class);
    // Each pad key passes the clicked view, which lets the activity's single handler branch on its
    // id.
    view = Utils.findRequiredView(source, R.id.txt_one, "method 'onViewClicked'");
    viewOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_two, "method 'onViewClicked'");
    viewTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_three, "method 'onViewClicked'");
    viewThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_four, "method 'onViewClicked'");
    viewFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_five, "method 'onViewClicked'");
    viewFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_six, "method 'onViewClicked'");
    viewSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_seven, "method 'onViewClicked'");
    viewSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_eight, "method 'onViewClicked'");
    viewEight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_nine, "method 'onViewClicked'");
    viewNine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_point, "method 'onViewClicked'");
    viewPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_zero, "method 'onViewClicked'");
    viewZero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The delete key goes to the same handler as the digits.
    view = Utils.findRequiredView(source, R.id.rel_del, "method 'onViewClicked'");
    viewRelDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RateActivity target = this.target;
    // A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that the check above catches any later call.
    this.target = null;

    // Fields are nulled so the activity no longer holds references to its views.
    target.txtMainTitle = null;
    target.txtLeftTitle = null;
    target.rateData = null;
    target.image = null;
    target.country_name = null;
    target.txt_price_type = null;
    target.txt_price = null;
    target.goSelect = null;
    target.goSelect1 = null;
    target.toolbar = null;
    target.image1 = null;
    target.country_name1 = null;
    target.txt_price_type1 = null;
    target.txt_price1 = null;
    target.relRate = null;
    target.relRate1 = null;

    // Listeners are removed before the view references are dropped, so these views stop calling
    // into the activity.
    viewLeftTitle.setOnClickListener(null);
    viewLeftTitle = null;
    viewOne.setOnClickListener(null);
    viewOne = null;
    viewTwo.setOnClickListener(null);
    viewTwo = null;
    viewThree.setOnClickListener(null);
    viewThree = null;
    viewFour.setOnClickListener(null);
    viewFour = null;
    viewFive.setOnClickListener(null);
    viewFive = null;
    viewSix.setOnClickListener(null);
    viewSix = null;
    viewSeven.setOnClickListener(null);
    viewSeven = null;
    viewEight.setOnClickListener(null);
    viewEight = null;
    viewNine.setOnClickListener(null);
    viewNine = null;
    viewPoint.setOnClickListener(null);
    viewPoint = null;
    viewZero.setOnClickListener(null);
    viewZero = null;
    viewRelDel.setOnClickListener(null);
    viewRelDel = null;
  }
}
