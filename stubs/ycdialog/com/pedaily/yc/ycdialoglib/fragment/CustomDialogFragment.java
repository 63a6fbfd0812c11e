// Stand-in for YCDialog's CustomDialogFragment (com.pedaily.yc.ycdialoglib): a support DialogFragment with a title, content and OK/cancel buttons, built by a static create(...) chain; the last one shown is dismissed statically.
package com.pedaily.yc.ycdialoglib.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;

/**
 * Builds an AlertDialog from fields set before show(), and show() also records the instance in a
 * static field for the static dismissDialogFragment. Button colours and click listeners are bound
 * in the show listener because the AlertDialog's buttons are only available once it is shown. A
 * button without a listener just dismisses the fragment, so a listener that is given must close
 * the dialog itself.
 */
public class CustomDialogFragment extends DialogFragment {
    private static CustomDialogFragment shown;
    private FragmentManager fragmentManager;
    private String title, content, okContent = "OK", cancelContent = "Cancel", tag = "CustomDialogFragment";
    private int okColor, cancelColor;
    private float dimAmount = 0.2f;
    private boolean cancelOutside = true;
    private View.OnClickListener okListener, cancelListener;

    public static CustomDialogFragment create(FragmentManager manager) {
        CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.fragmentManager = manager;
        return dialog;
    }

    public static void dismissDialogFragment() {
        if (shown != null && shown.isAdded()) shown.dismissAllowingStateLoss();
        shown = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(okContent, null)
                .setNegativeButton(cancelContent, null)
                .create();
        dialog.setCanceledOnTouchOutside(cancelOutside);
        // the buttons' own listeners decide when the dialog closes
        dialog.setOnShowListener(d -> {
            bind(dialog.getButton(DialogInterface.BUTTON_POSITIVE), okColor, okListener);
            bind(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), cancelColor, cancelListener);
            if (dialog.getWindow() != null) dialog.getWindow().setDimAmount(dimAmount);
        });
        return dialog;
    }

    private void bind(Button button, int color, View.OnClickListener listener) {
        if (color != 0) button.setTextColor(color);
        button.setOnClickListener(listener != null ? listener : v -> dismissAllowingStateLoss());
    }

    public CustomDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialogFragment setContent(String content) {
        this.content = content;
        return this;
    }

    public CustomDialogFragment setOkContent(String text) {
        okContent = text;
        return this;
    }

    public CustomDialogFragment setCancelContent(String text) {
        cancelContent = text;
        return this;
    }

    public CustomDialogFragment setOkColor(int color) {
        okColor = color;
        return this;
    }

    public CustomDialogFragment setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public CustomDialogFragment setDimAmount(float dim) {
        dimAmount = dim;
        return this;
    }

    public CustomDialogFragment setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public CustomDialogFragment setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    public CustomDialogFragment setOkListener(View.OnClickListener listener) {
        okListener = listener;
        return this;
    }

    public CustomDialogFragment setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public CustomDialogFragment show() {
        shown = this;
        show(fragmentManager, tag);
        return this;
    }
}
