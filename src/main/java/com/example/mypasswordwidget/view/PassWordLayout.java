/*
 * Hosts one numeric password EditText limited to six characters and reports its text through a
 * pwdChangeListener. Each edit runs afterTextChanged, which passes on the full text and then flags
 * the empty state and the complete state. getPassString reads the same text directly.
 */
package com.example.mypasswordwidget.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A six-digit pay password field. The listener hears each change, an emptied field, and the
 * sixth digit.
 */
public class PassWordLayout extends LinearLayout {

    private static final int LENGTH = 6;
    private final EditText editText;
    private pwdChangeListener listener;

    public PassWordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // LengthFilter rejects any character past the sixth, so the length stays between 0 and 6,
        // and a complete password is the maximum.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        editText.setHint("请输入" + LENGTH + "位支付密码");
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before a listener is set are not reported later.
                if (listener == null) return;
                String pwd = s.toString();
                // onChange comes first on every edit. Lengths 1 to 5 get no other call.
                listener.onChange(pwd);
                if (pwd.isEmpty()) {
                    listener.onNull();
                } else if (pwd.length() == LENGTH) {
                    listener.onFinished(pwd);
                }
            }
        });
    }

    public String getPassString() {
        return editText.getText().toString();
    }

    public void setPwdChangeListener(pwdChangeListener listener) {
        this.listener = listener;
    }

    public interface pwdChangeListener {
        void onChange(String pwd);

        void onNull();

        void onFinished(String pwd);
    }
}
