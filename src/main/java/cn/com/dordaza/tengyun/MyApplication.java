/*
 * Initialises xUtils with the application context once, when the process starts and before any
 * screen sends a request.
 */
package cn.com.dordaza.tengyun;

import android.app.Application;

import org.xutils.x;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }
}
