/*
 * Checks CloudServiceActivity: the service tags loaded from the server into a TagFlowLayout, the
 * login prompt before a detail page, three pictures that open EnterpriseTypeActivity with types 1
 * to 3, and the back button. open() builds the screen and waits until the server's reply has
 * filled the tags, so tests that use the tags must go through it. Tests that only use the fixed
 * views set up the screen directly.
 */
package cn.com.dordaza.tengyun.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.utils.ApiConstants;

public class CloudServiceActivityTest extends ServerTest {

    private CloudServiceActivity screen;

    private TagFlowLayout open() {
        screen = Robolectric.setupActivity(CloudServiceActivity.class);
        TagFlowLayout tags = screen.findViewById(R.id.id_flowlayout_business);
        // The tags are added only after the asynchronous request returns, so reading them earlier
        // would find no children.
        waitFor(() -> tags.getChildCount() > 0);
        return tags;
    }

    private static String label(TagFlowLayout tags, int position) {
        return ((TextView) tags.getChildAt(position).findViewById(R.id.textView17)).getText().toString();
    }

    private Intent next() {
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void listsTheServicesOfTypeOneByShortName() {
        TagFlowLayout tags = open();
        assertEquals(3, tags.getChildCount());
        assertEquals("工商注册", label(tags, 0));
        assertEquals("财税代理记账", label(tags, 1));
        assertEquals("知识产权", label(tags, 2));
        ImageView picture = tags.getChildAt(0).findViewById(R.id.imageView16);
        // Each tag's picture is checked against the drawable resource it was created from, here
        // R.drawable.moren.
        assertEquals(R.drawable.moren, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void guestIsAskedToLogInBeforeADetail() {
        TagFlowLayout tags = open();
        // Pins the constant so that the expected request string below, whose userid is this same
        // key for a guest, still matches.
        assertEquals("dc929bce521c5fc8f116de9221304f53", ApiConstants.APP_KEY);
        assertTrue(SERVER.requests().contains("/service/all?{type=1, userid=dc929bce521c5fc8f116de9221304f53}"));
        tags.getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void memberOpensTheDetailOfTheTappedService() {
        logIn("13800000001", "123456");
        TagFlowLayout tags = open();
        // The third tag opens the detail for s03; the title extra is the fixed text 基础服务, not the
        // tag's label.
        tags.getChildAt(2).performClick();
        Intent detail = next();
        assertEquals(CloudServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s03", detail.getStringExtra("yqid"));
        assertEquals("基础服务", detail.getStringExtra("title"));
    }

    @Test
    public void picturesOpenTheEnterpriseTypes() {
        screen = Robolectric.setupActivity(CloudServiceActivity.class);
        int[] pictures = {R.id.grow_img_1, R.id.grow_img_2, R.id.grow_img_3};
        for (int i = 0; i < pictures.length; i++) {
            screen.findViewById(pictures[i]).performClick();
            Intent types = next();
            assertEquals(EnterpriseTypeActivity.class.getName(), types.getComponent().getClassName());
            // Picture i opens type i + 1, so the order of the ids in the array matters.
            assertEquals(i + 1, types.getIntExtra("type", 0));
        }
    }

    @Test
    public void backCloses() {
        screen = Robolectric.setupActivity(CloudServiceActivity.class);
        screen.findViewById(R.id.left_ll).performClick();
        assertTrue(screen.isFinishing());
    }
}
