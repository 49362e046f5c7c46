/*
 * Starts activities through one stateless shared instance: jump builds an explicit intent for the
 * target class, copies any extras onto it and starts it from the given context, and jumpTo is jump
 * without extras.
 */
package cn.com.dordaza.tengyun.radar.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the app's screens: one shared instance that starts an activity, with its extras if any.
 */
public class ActivityJumper {

    private static final ActivityJumper INSTANCE = new ActivityJumper();

    private ActivityJumper() {
    }

    public static ActivityJumper getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the screen with the bundle's extras (none when it is null). A context that is not an
     * activity starts it in a new task.
     */
    public void jump(Context context, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) intent.putExtras(extras);
        // On Android, starting an activity from a context that is not an activity throws without
        // this flag.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void jumpTo(Context context, Class<?> target) {
        jump(context, target, null);
    }
}
