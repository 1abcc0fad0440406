// Stand-in for the rich editor module (com.scwen.editor.weight.ImageWeight): an image block of the
// RichEditer showing the picture at its path. A short path, when set, is what the HTML refers to.
package com.scwen.editor.weight;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageWeight extends ImageView {
    private String path;
    private String shortPath;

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

    public String getShortPath() {
        return shortPath;
    }

    public void setShortPath(String shortPath) {
        this.shortPath = shortPath;
    }
}
