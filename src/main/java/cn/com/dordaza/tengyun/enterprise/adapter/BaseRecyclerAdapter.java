package cn.com.dordaza.tengyun.enterprise.adapter;

import android.view.View;

/**
 * The enterprise lists' adapter. Here only its row-tap listener, which other adapters of the package
 * (HotTagAdapter) report their taps to.
 */
public class BaseRecyclerAdapter {

    /** Told the position and view of the tapped row. */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
