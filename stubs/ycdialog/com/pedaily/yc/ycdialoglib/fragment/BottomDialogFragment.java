// Stand-in for YCDialog's BottomDialogFragment (com.pedaily.yc.ycdialoglib): a full-width support DialogFragment at the bottom of the screen showing the given layout and handing its view to ViewListener.bindView.
package com.pedaily.yc.ycdialoglib.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * All settings live only in fields filled by the chained setters before show(), so a fragment
 * recreated by the system has layoutRes 0 and dismisses itself. onStart then applies the dim
 * amount, full width, bottom gravity and outside-touch cancelling to the dialog window.
 */
public class BottomDialogFragment extends DialogFragment {
    private FragmentManager fragmentManager;
    private ViewListener viewListener;
    private int layoutRes;
    private float dimAmount = 0.2f;
    private String tag = "BottomDialogFragment";
    private boolean cancelOutside = true;

    public interface ViewListener {
        void bindView(View v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (layoutRes == 0) {
            // recreated by the system without its layout: nothing to show
            dismissAllowingStateLoss();
            return null;
        }
        View v = inflater.inflate(layoutRes, container, false);
        if (viewListener != null) viewListener.bindView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) return;
        getDialog().setCanceledOnTouchOutside(cancelOutside);
        Window window = getDialog().getWindow();
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dimAmount;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public BottomDialogFragment setFragmentManager(FragmentManager manager) {
        fragmentManager = manager;
        return this;
    }

    public BottomDialogFragment setViewListener(ViewListener listener) {
        viewListener = listener;
        return this;
    }

    public BottomDialogFragment setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BottomDialogFragment setDimAmount(float dim) {
        dimAmount = dim;
        return this;
    }

    public BottomDialogFragment setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public boolean isCancelOutside() {
        return cancelOutside;
    }

    public BottomDialogFragment setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    public BottomDialogFragment show() {
        show(fragmentManager, tag);
        return this;
    }

    public void dismissDialogFragment() {
        if (isAdded()) dismissAllowingStateLoss();
    }
}
