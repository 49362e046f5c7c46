/*
 * Reuses GardenAdapter2 unchanged and only narrows the listener type, so the rent strip takes its
 * own listener while sharing the strip's binding.
 */
package cn.com.dordaza.tengyun.adapter;

import android.content.Context;

import java.util.ArrayList;

import cn.com.dordaza.tengyun.bean.GardenGXEntity;

/**
 * The home strip of the garden's services (rent), drawn as the supply/demand strip is.
 */
public class FwAdapter extends GardenAdapter2 {

    public FwAdapter(Context context, ArrayList<GardenGXEntity> list) {
        super(context, list);
    }

    public void setOnItemClickListener(OnFwItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    /**
     * Adds no methods; it only gives callers a rent-specific name for the listener.
     */
    public interface OnFwItemClickListener extends OnGardenHorizontalClickListener {
    }
}
