package com.prilavo.manyi.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/**
 * The screens' title bar. Its layout places the TextViews txt_left_title (back),
 * txt_main_title (centred title) and txt_right_title (action) inside it.
 */
public class SimpleToolbar extends Toolbar {

    public SimpleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the layouts' TextViews span the whole bar
        setContentInsetsAbsolute(0, 0);
    }
}
