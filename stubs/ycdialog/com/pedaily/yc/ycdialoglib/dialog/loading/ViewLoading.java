// Stand-in for YCDialog's ViewLoading (com.pedaily.yc.ycdialoglib): a modal spinner dialog with an optional message, one at a time, shown and dismissed statically.
package com.pedaily.yc.ycdialoglib.dialog.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Keeps a single dialog in static fields. Showing again for the same context is ignored, while
 * showing for another context dismisses the old dialog first. dismiss ignores its argument and
 * closes whichever dialog is shown.
 */
public class ViewLoading extends Dialog {
    private static ViewLoading loading;
    private static Context owner;

    private ViewLoading(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(context));
        if (message != null) {
            TextView text = new TextView(context);
            text.setText(message);
            content.addView(text);
        }
        setContentView(content);
    }

    public static void show(Context context) {
        show(context, null);
    }

    public static void show(Context context, String message) {
        if (context == null || context instanceof Activity && ((Activity) context).isFinishing()) return;
        if (loading != null && loading.isShowing()) {
            if (owner == context) return;
            loading.dismiss();
        }
        loading = new ViewLoading(context, message);
        owner = context;
        loading.show();
    }

    public static void dismiss(Context context) {
        if (loading != null && loading.isShowing()) loading.dismiss();
        loading = null;
        owner = null;
    }
}
