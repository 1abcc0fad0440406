/*
 * Digit-only code box built on an EditText. The constructor fixes the length and the input type.
 * onTextChanged fires at most one callback on each change that brings the text to full length. The
 * listener and the compare code are set separately, in any order, before typing.
 */
package com.bralelor.kuaixue.myview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Digit box for a verification code. When all digits are typed it calls inputFinished, or, once
 * a compare code is set, onEqual or onDifference; cleanPsd empties the box and forgets the compare
 * code. The length is the layout's android:maxLength, 6 without one.
 */
public class PayPsdInputView extends AppCompatEditText {
    private static final int DEFAULT_LENGTH = 6;

    private int maxCount = DEFAULT_LENGTH;
    private String comparePassword;
    private onPasswordListener listener;

    public PayPsdInputView(Context context) {
        this(context, null);
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // android:maxLength in the layout arrives as a LengthFilter; its limit becomes maxCount,
        // otherwise maxCount stays 6.
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                maxCount = ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        // Replaces every filter with one LengthFilter of maxCount, so the text can never grow past
        // the length the callbacks compare against.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Returns while no listener is set, which also covers changes made during construction,
        // and for any length other than maxCount; with 6, typing the sixth digit triggers the
        // callback.
        if (listener == null || text.length() != maxCount) {
            return;
        }
        String psd = text.toString();
        // An empty compare code counts as none. For example, compare code "123456" and typed
        // "123457" give onDifference("123456", "123457").
        if (TextUtils.isEmpty(comparePassword)) {
            listener.inputFinished(psd);
        } else if (comparePassword.equals(psd)) {
            listener.onEqual(psd);
        } else {
            listener.onDifference(comparePassword, psd);
        }
    }

    public void cleanPsd() {
        comparePassword = null;
        setText("");
    }

    public void setComparePassword(String comparePassword) {
        this.comparePassword = comparePassword;
    }

    public void setComparePassword(onPasswordListener listener) {
        this.listener = listener;
    }

    public interface onPasswordListener {
        void onDifference(String oldPsd, String newPsd);

        void onEqual(String psd);

        void inputFinished(String inputPsd);
    }
}
