// Stand-in for Android-PickerView 3.x's BasePickerView (com.bigkoo.pickerview): shows the picker wheels in a dialog with submit/cancel buttons.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

public abstract class BasePickerView {
    protected final Builder<?> b;

    protected BasePickerView(Builder<?> builder) {
        b = builder;
    }

    /** The wheels, built afresh each time the picker shows. */
    protected abstract View createContent();

    /** Reads the wheels and calls the caller's listener. */
    protected abstract void onSubmit();

    public void show() {
        View content = createContent();
        if (b.bgColor != 0) content.setBackgroundColor(b.bgColor);
        // The wheels appear in a platform AlertDialog, whose own buttons submit and cancel. The
        // library instead shows its own layout, with a top bar holding the title and buttons above
        // its wheel views.
        AlertDialog dialog = new AlertDialog.Builder(b.context)
                .setTitle(b.titleText == null || b.titleText.isEmpty() ? null : b.titleText)
                .setView(content)
                .setPositiveButton(b.submitText, (d, w) -> onSubmit())
                .setNegativeButton(b.cancelText, null)
                .create();
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        dialog.show();
        style(dialog.getButton(DialogInterface.BUTTON_POSITIVE), b.submitColor);
        style(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), b.cancelColor);
    }

    private void style(Button button, int color) {
        if (button == null) return;
        if (color != 0) button.setTextColor(color);
        if (b.subCalSize > 0) button.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.subCalSize);
    }

    protected NumberPicker wheel(int min, int max, int value) {
        NumberPicker p = new NumberPicker(b.context);
        p.setMaxValue(max);
        p.setMinValue(min);
        p.setValue(value);
        // NumberPicker only accepts a text size and colour from API 29. Below that, contentSize
        // and textColorCenter are ignored here, while the library's wheels apply them on any
        // version.
        if (Build.VERSION.SDK_INT >= 29) {
            if (b.contentSize > 0) p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.contentSize, b.context.getResources().getDisplayMetrics()));
            if (b.textColorCenter != 0) p.setTextColor(b.textColorCenter);
        }
        return p;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        final Context context;
        String submitText = "OK", cancelText = "Cancel", titleText;
        int submitColor, cancelColor, bgColor, textColorCenter, contentSize, subCalSize;
        boolean outSideCancelable = true;

        protected Builder(Context context) {
            this.context = context;
        }

        public B setSubmitText(String text) {
            submitText = text;
            return (B) this;
        }

        public B setCancelText(String text) {
            cancelText = text;
            return (B) this;
        }

        public B setSubmitColor(int color) {
            submitColor = color;
            return (B) this;
        }

        public B setCancelColor(int color) {
            cancelColor = color;
            return (B) this;
        }

        public B setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return (B) this;
        }
    }
}
