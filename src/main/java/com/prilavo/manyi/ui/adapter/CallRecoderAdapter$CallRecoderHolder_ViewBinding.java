/*
 * Assigns the call-log row holder's seven view fields from the row's root view and clears them
 * again on unbind.
 */
package com.prilavo.manyi.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilavo.manyi.R;

public class CallRecoderAdapter$CallRecoderHolder_ViewBinding implements Unbinder {
  private CallRecoderAdapter.CallRecoderHolder target;

  /**
   * Each lookup is required: a row layout that lacks one of these ids makes construction throw,
   * with the field name in the message.
   */
  @UiThread
  public CallRecoderAdapter$CallRecoderHolder_ViewBinding(CallRecoderAdapter.CallRecoderHolder target,
      View source) {
    this.target = target;

    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.callType = Utils.findRequiredViewAsType(source, R.id.call_type, "field 'callType'", TextView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    target.image_call_type = Utils.findRequiredViewAsType(source, R.id.image_call_type, "field 'image_call_type'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.hadTime = Utils.findRequiredViewAsType(source, R.id.had_time, "field 'hadTime'", TextView.class);
    target.rel_call = Utils.findRequiredViewAsType(source, R.id.rel_call, "field 'rel_call'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallRecoderAdapter.CallRecoderHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the holder's fields are cleared; no listeners were attached here, so nothing else needs
    // undoing.
    target.number = null;
    target.callType = null;
    target.area = null;
    target.image_call_type = null;
    target.date = null;
    target.hadTime = null;
    target.rel_call = null;
  }
}
