/*
 * Feeds CardStripAdapter from a list of GardenGXEntity, using each entry's title and cover photo,
 * and passes card taps to an optional listener.
 */
package cn.com.dordaza.tengyun.adapter;

import android.content.Context;

import java.util.ArrayList;

import cn.com.dordaza.tengyun.bean.GardenGXEntity;

/**
 * The home strip of the garden's 供需信息 (supply and demand).
 */
public class GardenAdapter2 extends CardStripAdapter {

    /**
     * Held by reference, so changes the caller makes show up only after the adapter is notified.
     */
    private final ArrayList<GardenGXEntity> list;
    private OnGardenHorizontalClickListener listener;

    public GardenAdapter2(Context context, ArrayList<GardenGXEntity> list) {
        super(context);
        this.list = list;
    }

    public void setOnItemClickListener(OnGardenHorizontalClickListener listener) {
        this.listener = listener;
    }

    @Override
    int size() {
        return list.size();
    }

    @Override
    String titleAt(int position) {
        return list.get(position).getTitle();
    }

    @Override
    String coverAt(int position) {
        return list.get(position).getCoverphoto();
    }

    @Override
    void onCardClick(int position) {
        // With no listener set, a tap is ignored; a tap on 更多 arrives as the index just past the
        // shown cards, which is at most 3.
        if (listener != null) listener.onItemClick(position);
    }

    public interface OnGardenHorizontalClickListener {
        void onItemClick(int position);
    }
}
