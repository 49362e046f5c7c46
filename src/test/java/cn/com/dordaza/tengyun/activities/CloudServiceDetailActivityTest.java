/*
 * Checks CloudServiceDetailActivity, opened with a "yqid" extra naming the service. open() waits
 * until the title has been filled from the server, then the tests check the description or the
 * no-data view, the dialer, the booking form and the share popup. Starting an activity is observed
 * through the next started Intent, and the popup through the application's latest PopupWindow.
 */
package cn.com.dordaza.tengyun.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.utils.ApiConstants;

public class CloudServiceDetailActivityTest extends ServerTest {

    private CloudServiceDetailActivity screen;

    private void open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudServiceDetailActivity.class).putExtra("yqid", id);
        screen = Robolectric.buildActivity(CloudServiceDetailActivity.class, intent).setup().get();
        // A non-empty title shows that the server's reply has been applied to the screen.
        waitFor(() -> text(R.id.title).length() > 0);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private Intent click(int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private PopupWindow sharePopup() {
        // The right-hand header button opens the share popup, which is then found as the
        // application's latest popup.
        screen.findViewById(R.id.right_ll).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void showsTheServiceAndItsDescription() {
        open("s01");
        assertEquals("基础服务详情", text(R.id.middle_title_tv));
        assertEquals("工商注册代办服务", text(R.id.title));
        assertTrue(text(R.id.tv_headline_content).contains("为园区企业代办公司设立、变更、注销登记。"));
        // Service s01 has a description, so the no-data view is GONE; s02 has none, so it is
        // VISIBLE.
        assertEquals(View.GONE, screen.findViewById(R.id.cl_nodata).getVisibility());
    }

    @Test
    public void serviceWithoutDescriptionShowsNoData() {
        open("s02");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cl_nodata).getVisibility());
    }

    @Test
    public void callOpensTheDialer() {
        open("s01");
        Intent dial = click(R.id.tv_call);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI only opens the dialer with the service's number filled in.
        assertEquals("tel:0371-55550100", dial.getDataString());
    }

    @Test
    public void bookingOpensTheFormForThisService() {
        open("s01");
        Intent form = click(R.id.toorder);
        assertEquals(CloudServiceDetailOrderActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("s01", form.getStringExtra("yqid"));
        assertEquals("工商注册代办服务", form.getStringExtra("title"));
    }

    @Test
    public void sharingSendsThePageToWeChat() {
        logIn("13800000001", "123456");
        open("s01");
        // Installing a PackageInfo with this package name makes the package manager report that
        // app as present, so the share goes to it instead of failing.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(screen.getPackageManager()).installPackage(weChat);
        sharePopup().getContentView().findViewById(R.id.lr_friend).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getPackage());
        assertEquals("工商注册代办服务", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The user is logged in, so the shared link ends with this user's id after the service id
        // and flag=1.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(ApiConstants.SERVER_HOST_SECONDARY
                + "pages/mygardenYuyueItemDetail.html?flag=1&id=s01&userid=u1001"));
    }

    @Test
    public void sharingToAMissingAppShowsTheErrorAndCancelCloses() {
        open("s01");
        PopupWindow popup = sharePopup();
        assertTrue(popup.isShowing());
        // No QQ package is installed here, so the share shows the "not installed" toast.
        popup.getContentView().findViewById(R.id.lr_qq).performClick();
        assertEquals("没有安装应用", ShadowToast.getTextOfLatestToast());
        popup.getContentView().findViewById(R.id.lr_cancel).performClick();
        assertFalse(popup.isShowing());
    }
}
