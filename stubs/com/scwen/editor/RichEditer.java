// Stand-in for the rich editor module (com.scwen.editor.RichEditer): a vertical list of text blocks
// (EditTexts) and image blocks (ImageWeights). The style calls act on the focused block's
// selection (character styles) or on its selected lines (quote, bullet, alignment, todo); a second
// call takes the style off. toHtml writes the blocks out in order through Html.toHtml.
package com.scwen.editor;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.BulletSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.scwen.editor.weight.ImageActionListener;
import com.scwen.editor.weight.ImageWeight;
import com.sogu.kindlelaw.note.editor.FocusChangeListener;

import java.util.ArrayList;
import java.util.List;

public class RichEditer extends LinearLayout {
    private static final String TODO = "☐ ";
    private EditText current;
    private FocusChangeListener focusChangeListener;
    private ImageActionListener imageActionListener;

    public RichEditer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addText(0, "");
    }

    private EditText addText(int index, CharSequence text) {
        EditText edit = new EditText(getContext());
        edit.setBackground(null);
        edit.setText(text);
        edit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                current = edit;
            }
            if (focusChangeListener != null) {
                focusChangeListener.onFocusChange(v, hasFocus);
            }
        });
        addView(edit, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        current = edit;
        return edit;
    }

    /** Puts the image at the cursor; the text after the cursor moves to a new block below it. */
    public void insertImage(String path) {
        EditText edit = current;
        Editable text = edit.getText();
        int cursor = Math.max(edit.getSelectionEnd(), 0);
        CharSequence rest = text.subSequence(cursor, text.length());
        text.delete(cursor, text.length());
        ImageWeight image = new ImageWeight(getContext(), path);
        image.setOnClickListener(v -> imageAction(2, image));
        image.setOnLongClickListener(v -> imageAction(1, image));
        int index = indexOfChild(edit);
        addView(image, index + 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addText(index + 2, rest).requestFocus();
    }

    private boolean imageAction(int action, ImageWeight image) {
        if (imageActionListener != null) {
            imageActionListener.onAction(action, image);
        }
        return true;
    }

    public void bold() {
        character(new StyleSpan(Typeface.BOLD));
    }

    public void italic() {
        character(new StyleSpan(Typeface.ITALIC));
    }

    public void underline() {
        character(new UnderlineSpan());
    }

    public void strikethrough() {
        character(new StrikethroughSpan());
    }

    public void fontSize() {
        character(new RelativeSizeSpan(1.5f));
    }

    public void quote() {
        paragraph(new QuoteSpan());
    }

    public void bullet() {
        paragraph(new BulletSpan());
    }

    /** Steps the selected lines from normal to centred to opposite, and back to normal. */
    public void alignment() {
        Editable text = current.getText();
        Layout.Alignment next = Layout.Alignment.ALIGN_CENTER;
        for (AlignmentSpan.Standard old : text.getSpans(lineStart(), lineEnd(), AlignmentSpan.Standard.class)) {
            next = old.getAlignment() == Layout.Alignment.ALIGN_CENTER ? Layout.Alignment.ALIGN_OPPOSITE : null;
            text.removeSpan(old);
        }
        if (next != null) {
            text.setSpan(new AlignmentSpan.Standard(next), lineStart(), lineEnd(), Spanned.SPAN_PARAGRAPH);
        }
    }

    /** Marks the current line as a to-do with a box in front of it, or takes the box off. */
    public void todo() {
        Editable text = current.getText();
        int start = lineStart();
        if (text.toString().startsWith(TODO, start)) {
            text.delete(start, start + TODO.length());
        } else {
            text.insert(start, TODO);
        }
    }

    private void character(Object span) {
        toggle(span, current.getSelectionStart(), current.getSelectionEnd(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    private void paragraph(Object span) {
        toggle(span, lineStart(), lineEnd(), Spanned.SPAN_PARAGRAPH);
    }

    /** Takes the style off where the range has one of its kind, else puts it on the range. */
    private void toggle(Object span, int start, int end, int flags) {
        Editable text = current.getText();
        boolean had = false;
        for (Object old : text.getSpans(start, end, span.getClass())) {
            if (!(span instanceof StyleSpan) || ((StyleSpan) old).getStyle() == ((StyleSpan) span).getStyle()) {
                text.removeSpan(old);
                had = true;
            }
        }
        if (!had) {
            text.setSpan(span, start, end, flags);
        }
    }

    private int lineStart() {
        return current.getText().toString().lastIndexOf('\n', current.getSelectionStart() - 1) + 1;
    }

    /** Just after the line break that ends the selection's last line, or the text's end. */
    private int lineEnd() {
        int end = current.getText().toString().indexOf('\n', current.getSelectionEnd());
        return end < 0 ? current.length() : end + 1;
    }

    public String toHtml() {
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ImageWeight) {
                ImageWeight image = (ImageWeight) child;
                String src = image.getPath();
                html.append("<img src=\"").append(Html.escapeHtml(src)).append("\">");
            } else if (Build.VERSION.SDK_INT >= 24) {
                html.append(Html.toHtml(((EditText) child).getText(), Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL));
            } else {
                html.append(Html.toHtml(((EditText) child).getText()));
            }
        }
        return html.toString();
    }

    /** The text of all text blocks, one block a line, empty blocks left out. */
    public String getContent() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText && ((EditText) getChildAt(i)).length() > 0) {
                texts.add(((EditText) getChildAt(i)).getText().toString());
            }
        }
        return TextUtils.join("\n", texts);
    }

    public List<String> getImagePaths() {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ImageWeight) {
                paths.add(((ImageWeight) getChildAt(i)).getPath());
            }
        }
        return paths;
    }

    /** The image's place among the images, and the paths of all images in order. */
    public Pair<Integer, List<String>> getIndexAndPaths(ImageWeight weight) {
        int index = 0;
        for (int i = 0; i < indexOfChild(weight); i++) {
            if (getChildAt(i) instanceof ImageWeight) {
                index++;
            }
        }
        return Pair.create(index, getImagePaths());
    }

    public void setFocusChangeListener(FocusChangeListener listener) {
        focusChangeListener = listener;
    }

    public void setImageActionListener(ImageActionListener listener) {
        imageActionListener = listener;
    }
}
