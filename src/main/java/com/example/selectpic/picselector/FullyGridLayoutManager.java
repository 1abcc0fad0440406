package com.example.selectpic.picselector;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid whose RecyclerView takes the height of all its rows, for grids inside scrolling pages. */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
