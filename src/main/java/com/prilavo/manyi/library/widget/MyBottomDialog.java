/*
 * Builds a dialog whose content is an AddressSelector view, as wide as the window and pinned to
 * the bottom. The setters pass styling and listeners on to the selector.
 * setOnAddressSelectedListener wraps the caller's listener so that the dialog dismisses itself
 * right after that listener runs.
 */
package com.prilavo.manyi.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.OnAddressSelectedListener;

/**
 * Bottom dialog holding the area selector; it closes once a whole address has been picked.
 * The colour setters take colour resource ids.
 */
public class MyBottomDialog extends Dialog {

    private final AddressSelector selector;

    public MyBottomDialog(Context context) {
        super(context);
        // Must come before setContentView; Android throws if a window feature is requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        selector = new AddressSelector(context);
        setContentView(selector.getView());
        Window window = getWindow();
        // Makes the window as wide as the screen, while the selector's own height decides its
        // height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setOnAddressSelectedListener(final OnAddressSelectedListener listener) {
        selector.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county, Street street) {
                // The caller's listener runs first and sees the dialog still showing; if it
                // throws, dismiss is skipped.
                listener.onAddressSelected(province, city, county, street);
                dismiss();
            }
        });
    }

    public void setDialogDismisListener(AddressSelector.OnDialogCloseListener listener) {
        // Passed on unchanged to the selector; the dialog adds no behaviour of its own here.
        selector.setOnDialogCloseListener(listener);
    }

    public void setSelectorAreaPositionListener(AddressSelector.onSelectorAreaPositionListener listener) {
        selector.setOnSelectorAreaPositionListener(listener);
    }

    public void setTextSize(float size) {
        selector.setTextSize(size);
    }

    public void setTextSelectedColor(int colorRes) {
        selector.setTextSelectedColor(colorRes);
    }

    public void setTextUnSelectedColor(int colorRes) {
        selector.setTextUnSelectedColor(colorRes);
    }

    public void setIndicatorBackgroundColor(int colorRes) {
        selector.setIndicatorBackgroundColor(colorRes);
    }
}
