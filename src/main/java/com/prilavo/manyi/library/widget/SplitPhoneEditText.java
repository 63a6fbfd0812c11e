package com.prilavo.manyi.library.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Phone number field that groups the digits with spaces, e.g. 3/4/4 gives "138 1234 5678".
 * A number longer than the three groups is shown without spaces.
 */
public class SplitPhoneEditText extends EditText {

    private int splitA;
    private int splitB;
    private int splitC;
    /** Where a lone space was just deleted, so the digit before it goes too; -1 otherwise. */
    private int mDeletedSpace = -1;

    public SplitPhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mDeletedSpace = count == 1 && after == 0 && s.charAt(start) == ' ' ? start : -1;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mDeletedSpace > 0) {
                    int at = mDeletedSpace;
                    mDeletedSpace = -1;
                    s.delete(at - 1, at);
                    return;
                }
                StringBuilder digits = new StringBuilder(s.toString().replace(" ", ""));
                int length = digits.length();
                if (length <= splitA + splitB + splitC) {
                    if (splitB > 0 && length > splitA + splitB) {
                        digits.insert(splitA + splitB, ' ');
                    }
                    if (splitA > 0 && length > splitA) {
                        digits.insert(splitA, ' ');
                    }
                }
                if (!digits.toString().equals(s.toString())) {
                    s.replace(0, s.length(), digits);
                }
            }
        });
    }

    public void setSplitA(int splitA) {
        this.splitA = splitA;
    }

    public void setSplitB(int splitB) {
        this.splitB = splitB;
    }

    public void setSplitC(int splitC) {
        this.splitC = splitC;
    }
}
