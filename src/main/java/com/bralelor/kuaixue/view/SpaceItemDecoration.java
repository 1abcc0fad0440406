package com.bralelor.kuaixue.view;

import com.bralelor.kuaixue.util.SpacesItemDecoration;

/**
 * The same spacing as util.SpacesItemDecoration, under the name the Kotlin lists use.
 */
public class SpaceItemDecoration extends SpacesItemDecoration {

    public SpaceItemDecoration(int space) {
        super(space);
    }
}
