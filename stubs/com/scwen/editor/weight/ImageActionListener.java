// Stand-in for the rich editor module (com.scwen.editor.weight.ImageActionListener): an action on an
// image block, 1 to replace it (long press), 2 to preview it (tap).
package com.scwen.editor.weight;

public interface ImageActionListener {
    void onAction(int action, ImageWeight weight);
}
