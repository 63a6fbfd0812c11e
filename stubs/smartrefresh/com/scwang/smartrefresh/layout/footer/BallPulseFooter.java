// Stand-in for SmartRefreshLayout's BallPulseFooter: a small spinner shown at the bottom while more items load.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class BallPulseFooter extends ProgressBar {
    public BallPulseFooter(Context context) {
        super(context);
        setIndeterminate(true);
        setVisibility(GONE);
    }

    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        // the layout draws the footer over the list's bottom edge whatever the style
        return this;
    }

    public BallPulseFooter setAnimatingColor(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
        return this;
    }
}
