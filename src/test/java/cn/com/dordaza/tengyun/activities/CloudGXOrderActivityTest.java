/*
 * Exercises the post form CloudGXOrderActivity and its subclass CloudFWOrderActivity, opened from
 * Home tiles or from the edit button in MyPublishActivity. The form is always built from the
 * Intent that the launching screen actually started, so its extras match what the app passes. A
 * valid save goes to the test server. The tests wait until the form finishes with RESULT_OK, then
 * pause and resume the launching screen and wait for it to show the change. The validation test
 * checks each message and that the server's request count stays the same.
 */
package cn.com.dordaza.tengyun.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.view.SwipeRecyclerView;

public class CloudGXOrderActivityTest extends ServerTest {

    /**
     * The form under test, replaced each time a tile or an edit button opens a new one.
     */
    private CloudGXOrderActivity form;

    /**
     * The Home tab of a user of garden g02 (u1006), whose tiles open the forms; its strips already
     * show three posts and three rents.
     */
    private ActivityController<MainActivity> home;

    private void openFromHome(int tile, Class<? extends CloudGXOrderActivity> screen) {
        home.get().findViewById(tile).performClick();
        // getNextStartedActivity takes the intent queued by the click, so the tile must be clicked
        // just before this call.
        form = Robolectric.buildActivity(screen, shadowOf(home.get()).getNextStartedActivity()).setup().get();
    }

    private void fill(String title, String content, int type, String lable) {
        ((EditText) form.findViewById(R.id.et_title)).setText(title);
        ((EditText) form.findViewById(R.id.et_content)).setText(content);
        ((RadioButton) form.findViewById(R.id.rb_type_1)).setChecked(type == 1);
        ((RadioButton) form.findViewById(R.id.rb_type_2)).setChecked(type == 2);
        ((EditText) form.findViewById(R.id.et_lable)).setText(lable);
    }

    private String save() {
        form.findViewById(R.id.btn_save).performClick();
        // Both validation messages and save results are read as the latest toast text.
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean shows(RecyclerView strip, String title) {
        // Measuring and laying out into a 1000 by 1000 box makes the RecyclerView bind rows; only
        // rows that fit in that box are searched.
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 1000);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (((TextView) strip.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals(title)) return true;
        }
        return false;
    }

    private void homeOf(String loginName, String password) {
        logIn(loginName, password);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the view with id sc is visible before any tile is used.
        waitFor(() -> home.get().findViewById(R.id.sc).getVisibility() == View.VISIBLE);
    }

    @Test
    public void newPostsFromTheHomeTilesShowInTheirStrips() {
        homeOf("13800000006", "666666");
        openFromHome(R.id.lr_gxtoedit, CloudGXOrderActivity.class);
        // The supply form's first type is 供应, while the rent form's second type is 求租, so the two
        // tiles open forms with different labels.
        assertEquals("供应", ((RadioButton) form.findViewById(R.id.rb_type_1)).getText().toString());
        fill("求购会议桌", "求购十人会议桌一张。", 2, "办公 家具");
        save();
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        openFromHome(R.id.lr_cztoedit, CloudFWOrderActivity.class);
        assertEquals("求租", ((RadioButton) form.findViewById(R.id.rb_type_2)).getText().toString());
        fill("厂房出租", "五百平米标准厂房。", 1, "厂房");
        save();
        waitFor(form::isFinishing);

        // Pausing and resuming makes Home load its strips again; waitFor retries until both new
        // titles appear.
        home.pause().resume();
        RecyclerView supply = home.get().findViewById(R.id.RV_hor_Id);
        RecyclerView rent = home.get().findViewById(R.id.RV_hor_Id_fw);
        waitFor(() -> shows(supply, "求购会议桌") && shows(rent, "厂房出租"));
    }

    @Test
    public void aPostIsEditedFromMyPublish() {
        logIn("13800000006", "666666");
        ActivityController<MyPublishActivity> publish = Robolectric.buildActivity(MyPublishActivity.class).setup();
        RecyclerView list = ((SwipeRecyclerView) publish.get().findViewById(R.id.swipeRecyclerView)).getRecyclerView();
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.lr_edit).performClick();
        form = Robolectric.buildActivity(CloudGXOrderActivity.class, shadowOf(publish.get()).getNextStartedActivity()).setup().get();
        // The edit form is pre-filled from the first post: its title, type 1 and its labels.
        assertEquals("供应办公耗材", ((EditText) form.findViewById(R.id.et_title)).getText().toString());
        assertTrue(((RadioButton) form.findViewById(R.id.rb_type_1)).isChecked());
        assertEquals("办公 耗材", ((EditText) form.findViewById(R.id.et_lable)).getText().toString());
        ((EditText) form.findViewById(R.id.et_title)).setText("供应办公耗材（现货）");
        ((RadioButton) form.findViewById(R.id.rb_type_2)).setChecked(true);
        save();
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        publish.pause().resume();
        waitFor(() -> list.getChildCount() > 0
                && ((TextView) list.getChildAt(0).findViewById(R.id.gx_title)).getText().toString().equals("供应办公耗材（现货）"));
        list.getChildAt(0).findViewById(R.id.lr_edit).performClick();
        Intent edited = shadowOf(publish.get()).getNextStartedActivity();
        // The reloaded row keeps the id p13, and switching to the second radio is sent back as the
        // type 需求.
        assertEquals("p13", edited.getStringExtra("gx_id"));
        assertEquals("需求", edited.getStringExtra("gx_type"));
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyRequest() {
        homeOf("13800000006", "666666");
        openFromHome(R.id.lr_gxtoedit, CloudGXOrderActivity.class);
        // Snapshot of the request count; no invalid save may add to it.
        int sent = SERVER.requests().size();
        // Fields are checked in the order title, content, type, label, and each case fills the
        // earlier fields validly. A single space counts as an empty title or label.
        fill(" ", "内容", 1, "标签");
        assertEquals("请输入标题", save());
        fill("标题", "", 1, "标签");
        assertEquals("请输入内容", save());
        fill("标题", "内容", 0, "标签");
        assertEquals("请选择类型", save());
        fill("标题", "内容", 2, " ");
        assertEquals("请输入标签", save());
        // Runs any posted work first, so a request queued asynchronously would still show up in
        // the count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, SERVER.requests().size());
        assertTrue(!form.isFinishing());
    }
}
