/*
 * Checks the login screen. Correct credentials store the user and set ApiConstants.APP_KEY to the
 * user id. A wrong password leaves both empty. An empty field is refused before any request is
 * sent. The success case uses logIn from ServerTest, while the other two fill in and submit the
 * form through the login helper.
 */
package cn.com.dordaza.tengyun.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.PrefUtils;
import cn.com.dordaza.tengyun.utils.UserUtils;

public class LoginActivityTest extends ServerTest {

    private LoginActivity login(String name, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_login_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // The click only starts the login, so callers must wait for its toast or result.
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void rightPasswordStoresTheUserAndSetsAppKey() {
        logIn("13800000001", "123456");
        assertEquals("u1001", ApiConstants.APP_KEY);
        assertEquals("13800000001", UserUtils.getUser(RuntimeEnvironment.getApplication()).getPhone());
        // The stored login result must not contain the password.
        assertFalse(PrefUtils.getString(RuntimeEnvironment.getApplication(), "loginResultJsonStr").contains("password"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity activity = login("13800000001", "000000");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // An empty APP_KEY and an empty user id show that nothing from the refused login was kept.
        assertEquals("", ApiConstants.APP_KEY);
        assertEquals("", UserUtils.getUser(activity).getUserid());
    }

    @Test
    public void emptyFieldSendsNothing() throws Exception {
        LoginActivity activity = login("13800000001", "");
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        // Sleeping and then draining the main looper gives any reply time to arrive. A second
        // toast would mean the empty field was still sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        // An empty loginResultJsonStr shows that no login result was stored.
        assertTrue(!activity.isFinishing() && PrefUtils.getString(activity, "loginResultJsonStr").isEmpty());
    }
}
