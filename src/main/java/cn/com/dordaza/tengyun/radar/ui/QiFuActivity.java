package cn.com.dordaza.tengyun.radar.ui;

import android.view.View;

import cn.com.dordaza.tengyun.activities.PlainActivity;

/**
 * 企服: the enterprise-service screen.
 */
public class QiFuActivity extends PlainActivity {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
