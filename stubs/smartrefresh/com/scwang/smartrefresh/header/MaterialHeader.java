// Stand-in for SmartRefreshLayout's MaterialHeader: the Material spinner of the refresh gesture; its colours go to the layout's spinner.
package com.scwang.smartrefresh.header;

import android.content.Context;

public class MaterialHeader {
    private int[] colors;

    public MaterialHeader(Context context) {
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        // the support spinner has no wave under it
        return this;
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        this.colors = colors;
        return this;
    }

    /** Read by SmartRefreshLayout for its spinner. */
    public int[] getColorSchemeColors() {
        return colors;
    }
}
