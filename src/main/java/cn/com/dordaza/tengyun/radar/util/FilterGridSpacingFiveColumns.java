/*
 * Passes 5 as the column count to FilterGridSpacingThreeColumns, whose offsets work for any column
 * count.
 */
package cn.com.dordaza.tengyun.radar.util;

import android.content.Context;

/**
 * Even gaps of the given dp between the cells of a five-column grid, none at its outer edges.
 */
public class FilterGridSpacingFiveColumns extends FilterGridSpacingThreeColumns {

    public FilterGridSpacingFiveColumns(Context context, int spacingDp) {
        super(context, spacingDp, 5);
    }
}
