// Stand-in for Android-PickerView 3.x's OptionsPickerView (com.bigkoo.pickerview): one wheel over the given options; submit reports the picked index.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final Builder ob;
    private List<T> items = new ArrayList<>();
    private NumberPicker wheel;

    private OptionsPickerView(Builder builder) {
        super(builder);
        ob = builder;
    }

    public void setPicker(List<T> items) {
        this.items = items;
    }

    @Override
    protected View createContent() {
        int n = items.size();
        wheel = wheel(0, 0, 0);
        if (n > 0) {
            String[] labels = new String[n];
            for (int i = 0; i < n; i++) labels[i] = String.valueOf(items.get(i));
            wheel.setDisplayedValues(labels);
            wheel.setMaxValue(n - 1);
            wheel.setValue(Math.max(0, Math.min(ob.option1, n - 1)));
        }
        wheel.setWrapSelectorWheel(ob.cyclic);
        return wheel;
    }

    @Override
    protected void onSubmit() {
        // The second and third indexes are always 0 and the view is null here. The library passes
        // the current index of each wheel and the clicked view.
        if (!items.isEmpty()) ob.listener.onOptionsSelect(wheel.getValue(), 0, 0, null);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public static class Builder extends BasePickerView.Builder<Builder> {
        final OnOptionsSelectListener listener;
        int option1;
        boolean cyclic;

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        /** Text size of the submit and cancel buttons, in sp. */
        public Builder setSubCalSize(int size) {
            subCalSize = size;
            return this;
        }

        public Builder setBgColor(int color) {
            bgColor = color;
            return this;
        }

        public Builder setContentTextSize(int size) {
            contentSize = size;
            return this;
        }

        /**
         * Only cyclic1 is kept, because just one wheel exists. The library applies each flag to
         * its own wheel.
         */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic = cyclic1;
            return this;
        }

        /** Only the first wheel exists here; the other two indexes are unused. */
        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
