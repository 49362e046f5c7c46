/*
 * Starts the app in Robolectric against the server ServerTest starts, then follows the launcher to
 * the screen it opens. That screen is built from the launcher's Intent, and the looper runs for 3
 * seconds so server replies can fill it. The test then prints the screen's class name and visible
 * texts. NATIVE graphics mode makes draw render real pixels, so the PNG shows the screen as laid
 * out. ServerTest supplies the server and waitFor.
 */
package cn.com.dordaza.tengyun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import cn.com.dordaza.tengyun.activities.StartupActivity;

/**
 * The program's start (README): the stand-in server, then the launcher and the screen it goes on
 * to; prints the texts that screen shows and writes it to target/screen.png. Not part of the tests.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server on port " + SERVER.port());
        StartupActivity startup = Robolectric.setupActivity(StartupActivity.class);
        Intent next = shadowOf(startup).getNextStartedActivity();
        // The class is loaded by name from the launcher's Intent and built with that same Intent,
        // so its extras reach it. The launcher must have started an activity during setup, or next
        // is null.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        long settled = System.currentTimeMillis() + 3000;
        // A fixed wait rather than a condition, since which screen comes up is not known in
        // advance.
        waitFor(() -> System.currentTimeMillis() > settled);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; a width or height of 0 makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // there or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen.png");
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped with all its children, so the output lists only
        // what is shown.
        if (view.getVisibility() != View.VISIBLE) return;
        // instanceof TextView also takes Buttons and EditTexts; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Recurses depth-first in child order, so texts print in the order the views are
            // nested.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
