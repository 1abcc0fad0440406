package com.bralelor.kuaixue.adapter;

import android.content.Context;

/**
 * The goods editor's picture grid: the same grid as GridImageAdapter, here over the uploaded
 * pictures' addresses.
 */
public class GridImage2Adapter extends GridImageAdapter {

    public GridImage2Adapter(Context context, onAddPicClickListener onAddPicClickListener) {
        super(context, onAddPicClickListener);
    }
}
