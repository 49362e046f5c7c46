/*
 * Passes 2 as the column count to FilterGridSpacingThreeColumns, whose offsets work for any column
 * count.
 */
package cn.com.dordaza.tengyun.radar.util;

import android.content.Context;

/**
 * Even gaps of the given dp between the cells of a two-column grid, none at its outer edges.
 */
public class FilterGridSpacingTwoColumns extends FilterGridSpacingThreeColumns {

    public FilterGridSpacingTwoColumns(Context context, int spacingDp) {
        super(context, spacingDp, 2);
    }
}
