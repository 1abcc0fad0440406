// Stand-in for the rich editor module (com.scwen.editor.weight.ImageWeight): an image block of the
// RichEditer showing the picture at its path, which the HTML refers to. setShortPath is only called
// with null, so it keeps nothing.
package com.scwen.editor.weight;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageWeight extends ImageView {
    private String path;

    public ImageWeight(Context context, String path) {
        super(context);
        setAdjustViewBounds(true);
        replacePath(path);
    }

    public void replacePath(String path) {
        this.path = path;
        Glide.with(getContext()).load(path).into(this);
    }

    public String getPath() {
        return path;
    }

    public void setShortPath(String shortPath) {
    }
}
