package com.bralelor.kuaixue.ui;

import android.os.Bundle;
import android.text.Html;
import android.widget.EditText;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.BaseActivity;
import com.example.mytoolbar.TopBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits a course's details. It opens with the HTML given in the extra "html" and, on 完成, hands
 * the edited text back as HTML in a String event and closes.
 */
public class RichEditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rich_edit);
        EditText editText = findViewById(R.id.rich_edit_et);
        String html = getIntent().getStringExtra("html");
        editText.setText(Html.fromHtml(html == null ? "" : html));
        TopBar topBar = findViewById(R.id.top_bar);
        topBar.setRightTextVisibility(true);
        topBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            @Override
            public void OnRightButtonClick() {
            }

            @Override
            public void OnRightTextClick() {
                EventBus.getDefault().post(Html.toHtml(editText.getText()));
                finish();
            }
        });
    }
}
