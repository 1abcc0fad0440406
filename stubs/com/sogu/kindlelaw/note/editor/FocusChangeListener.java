// Stand-in for the note editor module (com.sogu.kindlelaw.note.editor.FocusChangeListener): told
// when a text block of the RichEditer gains or loses focus.
package com.sogu.kindlelaw.note.editor;

import android.view.View;

public interface FocusChangeListener {
    void onFocusChange(View v, boolean hasFocus);
}
