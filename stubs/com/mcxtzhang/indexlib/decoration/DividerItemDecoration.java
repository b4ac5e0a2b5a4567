/*
 * Stand-in for the index library com.mcxtzhang.indexlib (not served): a thin divider after each item of
 * the list, in the theme's list divider; the served support-library decoration does the drawing.
 */
package com.mcxtzhang.indexlib.decoration;

import android.content.Context;

public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    /** orientation: LinearLayoutManager.VERTICAL or HORIZONTAL (the same values the support class takes). */
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
