/*
 * Binds the views of the call screen into CallingActivity's fields and sends clicks from the
 * contact, keep_call, hand_free, key_board, hand_up, digit, star and dash views to the activity's
 * single onViewClicked handler. The constructor looks up each view by id in the source tree and
 * fails at once if one is absent. It keeps every view that got a listener in a field of its own.
 * unbind reverses this: it clears the activity's view fields and detaches each listener, and it
 * may run only once per binding.
 */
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

public class CallingActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; it is set in the constructor and nulled by unbind, whose
     * null check uses it to detect a second call.
     */
    private CallingActivity target;

    /**
     * Each view that got a click listener is kept here so unbind can remove the listener; views
     * bound only to an activity field are not kept, because nothing needs detaching from them.
     */
    private View viewContact;
    private View viewKeepCall;
    private View viewHandFree;
    private View viewKeyBoard;
    private View viewHandUp;
    private View viewRel1;
    private View viewRel2;
    private View viewRel3;
    private View viewRel4;
    private View viewRel5;
    private View viewRel6;
    private View viewRel7;
    private View viewRel8;
    private View viewRel9;
    private View viewRel0;
    private View viewStar;
    private View viewDash;

    /**
     * Binds against the window's decor view, so the activity's content view has to be in place
     * before this runs or the required lookups fail.
     */
    @UiThread
    public CallingActivity_ViewBinding(CallingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against an explicit view tree; each required lookup throws if its id is not under
     * source, and the error names the field or method from the description string.
     */
    @UiThread
    public CallingActivity_ViewBinding(final CallingActivity target, View source) {
        this.target = target;

        // Reused holder for each view that needs both a field and a listener, or only a listener.
        View view;
        // Views with no click handler are looked up and cast in one call, so a view of the wrong
        // type fails here rather than at first use.
        target.calledName = Utils.findRequiredViewAsType(source, R.id.called_name, "field 'calledName'", TextView.class);
        target.countryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'countryCode'", TextView.class);
        target.calledPhone = Utils.findRequiredViewAsType(source, R.id.called_phone, "field 'calledPhone'", TextView.class);
        target.countryName = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'countryName'", TextView.class);
        target.countryName1 = Utils.findRequiredViewAsType(source, R.id.country_name1, "field 'countryName1'", TextView.class);
        target.callStatus = Utils.findRequiredViewAsType(source, R.id.call_status, "field 'callStatus'", TextView.class);
        target.callTime = Utils.findRequiredViewAsType(source, R.id.call_time, "field 'callTime'", TextView.class);
        target.callVoice = Utils.findRequiredViewAsType(source, R.id.call_voice, "field 'callVoice'", ImageView.class);
        // Looked up untyped first because the same view goes into target.contact and viewContact
        // and also gets a listener; castView then checks that it is a CheckBox.
        view = Utils.findRequiredView(source, R.id.contact, "field 'contact' and method 'onViewClicked'");
        target.contact = Utils.castView(view, R.id.contact, "field 'contact'", CheckBox.class);
        viewContact = view;
        // Because the listener is a DebouncingOnClickListener, a second click on any debounced
        // view is dropped if it arrives before the main thread has run the re-enable step that the
        // first click posted.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All controls share this one handler, so onViewClicked has to tell them apart by
                // the id of v.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.keep_call, "field 'keepCall' and method 'onViewClicked'");
        target.keepCall = Utils.castView(view, R.id.keep_call, "field 'keepCall'", CheckBox.class);
        viewKeepCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mute is bound as a field only and gets no listener here, so a click on it never reaches
        // onViewClicked through this binding, and unbind only nulls the field.
        target.mute = Utils.findRequiredViewAsType(source, R.id.mute, "field 'mute'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.hand_free, "field 'handFree' and method 'onViewClicked'");
        // handFree is typed as a TextView, unlike the CheckBox toggles above, so it carries no
        // checked state of its own.
        target.handFree = Utils.castView(view, R.id.hand_free, "field 'handFree'", TextView.class);
        viewHandFree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.key_board, "field 'keyBoard' and method 'onViewClicked'");
        target.keyBoard = Utils.castView(view, R.id.key_board, "field 'keyBoard'", TextView.class);
        viewKeyBoard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.countryCode1 = Utils.findRequiredViewAsType(source, R.id.country_code1, "field 'countryCode1'", TextView.class);
        target.linCode = Utils.findRequiredViewAsType(source, R.id.lin_code, "field 'linCode'", LinearLayout.class);
        // The two included layouts are kept as plain View with no cast, so any view type at those
        // ids is accepted.
        target.include_call_set = Utils.findRequiredView(source, R.id.include_call_set, "field 'include_call_set'");
        target.include_call_board = Utils.findRequiredView(source, R.id.include_call_board, "field 'include_call_board'");
        target.ediNum = Utils.findRequiredViewAsType(source, R.id.edi_num, "field 'ediNum'", TextView.class);
        // hand_up and the keypad views below get a listener only; the activity holds no field for
        // them and sees them only as v in onViewClicked.
        view = Utils.findRequiredView(source, R.id.hand_up, "method 'onViewClicked'");
        viewHandUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The keypad keys rel_1 through rel_0, plus star and dash, follow the same listener-only
        // pattern, and each forwards to onViewClicked.
        view = Utils.findRequiredView(source, R.id.rel_1, "method 'onViewClicked'");
        viewRel1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_2, "method 'onViewClicked'");
        viewRel2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_3, "method 'onViewClicked'");
        viewRel3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_4, "method 'onViewClicked'");
        viewRel4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_5, "method 'onViewClicked'");
        viewRel5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_6, "method 'onViewClicked'");
        viewRel6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_7, "method 'onViewClicked'");
        viewRel7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_8, "method 'onViewClicked'");
        viewRel8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_9, "method 'onViewClicked'");
        viewRel9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_0, "method 'onViewClicked'");
        viewRel0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.star, "method 'onViewClicked'");
        viewStar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dash, "method 'onViewClicked'");
        viewDash = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears everything the constructor set; a second call throws IllegalStateException because
     * target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first so that this.target can be nulled before the activity's fields
        // are cleared, which marks the binding as spent.
        CallingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor assigned on the activity is reset, including mute and the
        // included layouts that had no listener.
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

        // Removing each listener drops the anonymous class that holds the activity, so these views
        // no longer keep it reachable; each view field is nulled right after.
        viewContact.setOnClickListener(null);
        viewContact = null;
        viewKeepCall.setOnClickListener(null);
        viewKeepCall = null;
        viewHandFree.setOnClickListener(null);
        viewHandFree = null;
        viewKeyBoard.setOnClickListener(null);
        viewKeyBoard = null;
        viewHandUp.setOnClickListener(null);
        viewHandUp = null;
        viewRel1.setOnClickListener(null);
        viewRel1 = null;
        viewRel2.setOnClickListener(null);
        viewRel2 = null;
        viewRel3.setOnClickListener(null);
        viewRel3 = null;
        viewRel4.setOnClickListener(null);
        viewRel4 = null;
        viewRel5.setOnClickListener(null);
        viewRel5 = null;
        viewRel6.setOnClickListener(null);
        viewRel6 = null;
        viewRel7.setOnClickListener(null);
        viewRel7 = null;
        viewRel8.setOnClickListener(null);
        viewRel8 = null;
        viewRel9.setOnClickListener(null);
        viewRel9 = null;
        viewRel0.setOnClickListener(null);
        viewRel0 = null;
        viewStar.setOnClickListener(null);
        viewStar = null;
        viewDash.setOnClickListener(null);
        viewDash = null;
    }
}
