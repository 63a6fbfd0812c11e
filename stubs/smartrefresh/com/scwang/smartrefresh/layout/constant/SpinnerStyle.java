// Stand-in for SmartRefreshLayout's SpinnerStyle: how a header/footer moves while shown.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Scale
}
