package com.prilavo.manyi.pjsua;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilavo.manyi.R;

/**
 * Binds CallingActivity's views to its fields and sends every clickable control to
 * target.onViewClicked. unbind() reverses this and may run only once.
 */
public class CallingActivity_ViewBinding implements Unbinder {
    private CallingActivity target;

    /**
     * Each of these keeps a view that was given a click listener, so unbind() can detach it. Views
     * bound only to fields (the text views, mute, linCode, the two includes, ediNum) are not kept
     * here.
     */
    private View view2131230823;
    private View view2131230966;
    private View view2131230920;
    private View view2131230967;
    private View view2131230921;
    private View view2131231049;
    private View view2131231050;
    private View view2131231051;
    private View view2131231052;
    private View view2131231053;
    private View view2131231054;
    private View view2131231055;
    private View view2131231056;
    private View view2131231057;
    private View view2131231048;
    private View view2131231123;
    private View view2131230847;

    @UiThread
    public CallingActivity_ViewBinding(CallingActivity target) {
        // Searches under the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CallingActivity_ViewBinding(final CallingActivity target, View source) {
        this.target = target;

        View view;
        target.calledName = Utils.findRequiredViewAsType(source, R.id.called_name, "field 'calledName'", TextView.class);
        target.countryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'countryCode'", TextView.class);
        target.calledPhone = Utils.findRequiredViewAsType(source, R.id.called_phone, "field 'calledPhone'", TextView.class);
        target.countryName = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'countryName'", TextView.class);
        target.countryName1 = Utils.findRequiredViewAsType(source, R.id.country_name1, "field 'countryName1'", TextView.class);
        target.callStatus = Utils.findRequiredViewAsType(source, R.id.call_status, "field 'callStatus'", TextView.class);
        target.callTime = Utils.findRequiredViewAsType(source, R.id.call_time, "field 'callTime'", TextView.class);
        target.callVoice = Utils.findRequiredViewAsType(source, R.id.call_voice, "field 'callVoice'", ImageView.class);
        // contact is both a field and a click target. It is looked up once, cast to CheckBox, and
        // that same view gets the listener.
        view = Utils.findRequiredView(source, R.id.contact, "field 'contact' and method 'onViewClicked'");
        target.contact = Utils.castView(view, R.id.contact, "field 'contact'", CheckBox.class);
        view2131230823 = view;
        // Debounced, so quick repeated taps reach onViewClicked once instead of firing several
        // times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All controls share this one handler, so onViewClicked has to tell them apart by
                // the id of p0.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.keep_call, "field 'keepCall' and method 'onViewClicked'");
        target.keepCall = Utils.castView(view, R.id.keep_call, "field 'keepCall'", CheckBox.class);
        view2131230966 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mute is only bound to a field. It gets no listener here, so its clicks never reach
        // onViewClicked.
        target.mute = Utils.findRequiredViewAsType(source, R.id.mute, "field 'mute'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.hand_free, "field 'handFree' and method 'onViewClicked'");
        target.handFree = Utils.castView(view, R.id.hand_free, "field 'handFree'", TextView.class);
        view2131230920 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.key_board, "field 'keyBoard' and method 'onViewClicked'");
        target.keyBoard = Utils.castView(view, R.id.key_board, "field 'keyBoard'", TextView.class);
        view2131230967 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.countryCode1 = Utils.findRequiredViewAsType(source, R.id.country_code1, "field 'countryCode1'", TextView.class);
        target.linCode = Utils.findRequiredViewAsType(source, R.id.lin_code, "field 'linCode'", LinearLayout.class);
        // Kept as a plain View; no type check is made for the two includes.
        target.include_call_set = Utils.findRequiredView(source, R.id.include_call_set, "field 'include_call_set'");
        target.include_call_board = Utils.findRequiredView(source, R.id.include_call_board, "field 'include_call_board'");
        target.ediNum = Utils.findRequiredViewAsType(source, R.id.edi_num, "field 'ediNum'", TextView.class);
        // hand_up has no field on the target; it only forwards clicks.
        view = Utils.findRequiredView(source, R.id.hand_up, "method 'onViewClicked'");
        view2131230921 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rel_1 to rel_9, rel_0, star and dash have no target fields either; each only forwards
        // its clicks.
        view = Utils.findRequiredView(source, R.id.rel_1, "method 'onViewClicked'");
        view2131231049 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_2, "method 'onViewClicked'");
        view2131231050 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_3, "method 'onViewClicked'");
        view2131231051 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_4, "method 'onViewClicked'");
        view2131231052 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_5, "method 'onViewClicked'");
        view2131231053 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_6, "method 'onViewClicked'");
        view2131231054 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_7, "method 'onViewClicked'");
        view2131231055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_8, "method 'onViewClicked'");
        view2131231056 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_9, "method 'onViewClicked'");
        view2131231057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_0, "method 'onViewClicked'");
        view2131231048 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.star, "method 'onViewClicked'");
        view2131231123 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dash, "method 'onViewClicked'");
        view2131230847 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CallingActivity target = this.target;
        // A second unbind() throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding stops holding the activity even
        // though the local copy is still used below.
        this.target = null;

        target.calledName = null;
        target.countryCode = null;
        target.calledPhone = null;
        target.countryName = null;
        target.countryName1 = null;
        target.callStatus = null;
        target.callTime = null;
        target.callVoice = null;
        target.contact = null;
        target.keepCall = null;
        target.mute = null;
        target.handFree = null;
        target.keyBoard = null;
        target.countryCode1 = null;
        target.linCode = null;
        target.include_call_set = null;
        target.include_call_board = null;
        target.ediNum = null;

        // The listeners capture target. Detaching them drops that reference from the views, and
        // nulling each field lets the views go too.
        view2131230823.setOnClickListener(null);
        view2131230823 = null;
        view2131230966.setOnClickListener(null);
        view2131230966 = null;
        view2131230920.setOnClickListener(null);
        view2131230920 = null;
        view2131230967.setOnClickListener(null);
        view2131230967 = null;
        view2131230921.setOnClickListener(null);
        view2131230921 = null;
        view2131231049.setOnClickListener(null);
        view2131231049 = null;
        view2131231050.setOnClickListener(null);
        view2131231050 = null;
        view2131231051.setOnClickListener(null);
        view2131231051 = null;
        view2131231052.setOnClickListener(null);
        view2131231052 = null;
        view2131231053.setOnClickListener(null);
        view2131231053 = null;
        view2131231054.setOnClickListener(null);
        view2131231054 = null;
        view2131231055.setOnClickListener(null);
        view2131231055 = null;
        view2131231056.setOnClickListener(null);
        view2131231056 = null;
        view2131231057.setOnClickListener(null);
        view2131231057 = null;
        view2131231048.setOnClickListener(null);
        view2131231048 = null;
        view2131231123.setOnClickListener(null);
        view2131231123 = null;
        view2131230847.setOnClickListener(null);
        view2131230847 = null;
    }
}
