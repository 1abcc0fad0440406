/*
 * Inflates the top_bar layout into itself and fills the texts and the right icon from XML
 * attributes. Clicks on the left button, the right button and the right text all go to one
 * OnLeftAndRightClickListener. The setters change texts, visibility and background afterwards.
 * Clicks made before a listener is set are ignored.
 */
package com.example.mytoolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralelor.kuaixue.R;

/**
 * The title bar: a back button on the left, a title in the centre, and on the right a text and an
 * image button that the screen shows when it needs them. Layout attributes: centerText,
 * rightText, rightButtonSrc.
 */
public class TopBar extends RelativeLayout {

    private final TextView centerText;
    private final TextView rightText;
    private final ImageButton rightButton;
    private OnLeftAndRightClickListener listener;

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true places the layout's views inside this RelativeLayout, which is why
        // findViewById on this view finds them just below.
        LayoutInflater.from(context).inflate(R.layout.top_bar, this, true);
        centerText = findViewById(R.id.centerText);
        rightText = findViewById(R.id.rightText);
        rightButton = findViewById(R.id.rightButton);
        // A missing attribute makes getString return null, which leaves that text empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        centerText.setText(a.getString(R.styleable.TopBar_centerText));
        rightText.setText(a.getString(R.styleable.TopBar_rightText));
        // Without rightButtonSrc, the drawable set in the layout file stays.
        if (a.hasValue(R.styleable.TopBar_rightButtonSrc)) {
            rightButton.setImageDrawable(a.getDrawable(R.styleable.TopBar_rightButtonSrc));
        }
        // Recycling returns the TypedArray to the system, so it must not be used after this line.
        a.recycle();
        findViewById(R.id.leftButton).setOnClickListener(v -> {
            if (listener != null) listener.OnLeftButtonClick();
        });
        rightButton.setOnClickListener(v -> {
            if (listener != null) listener.OnRightButtonClick();
        });
        rightText.setOnClickListener(v -> {
            if (listener != null) listener.OnRightTextClick();
        });
    }

    public void setOnLeftAndRightClickListener(OnLeftAndRightClickListener listener) {
        this.listener = listener;
    }

    public void setCenterText(String text) {
        centerText.setText(text);
    }

    public void setRightTextView(String text) {
        rightText.setText(text);
    }

    public void setRightTextVisibility(boolean visible) {
        // GONE removes the view from layout, so the space it took is freed rather than left blank.
        rightText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightButtonVisibility(boolean visible) {
        rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightTextBackGround(int resId) {
        rightText.setBackgroundResource(resId);
    }

    public interface OnLeftAndRightClickListener {
        void OnLeftButtonClick();

        void OnRightButtonClick();

        void OnRightTextClick();
    }
}
