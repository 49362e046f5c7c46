/*
 * Feeds CardStripAdapter from the rows of a MyReadListBean, reading each row's title and cover
 * photo, and passes card taps to an optional listener.
 */
package cn.com.dordaza.tengyun.adapter;

import android.content.Context;

import cn.com.dordaza.tengyun.bean.MyReadListBean;

/**
 * The home strip of the 私董会 garden's reading list.
 */
public class ReadAdapter extends CardStripAdapter {

    private final MyReadListBean readList;
    private OnReadItemClickListener listener;

    public ReadAdapter(Context context, MyReadListBean readList) {
        super(context);
        this.readList = readList;
    }

    public void setOnItemClickListener(OnReadItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    int size() {
        // The rows are read through the bean on every call and must not be null when the strip is
        // laid out.
        return readList.getRows().size();
    }

    @Override
    String titleAt(int position) {
        return readList.getRows().get(position).getTitle();
    }

    @Override
    String coverAt(int position) {
        return readList.getRows().get(position).getCoverphoto();
    }

    @Override
    void onCardClick(int position) {
        // With no listener set, a tap does nothing.
        if (listener != null) listener.onItemClick(position);
    }

    public interface OnReadItemClickListener {
        void onItemClick(int position);
    }
}
