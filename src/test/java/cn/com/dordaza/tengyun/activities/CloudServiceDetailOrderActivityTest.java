/*
 * Checks the booking form CloudServiceDetailOrderActivity, opened with the service id and title as
 * extras. submit() fills name, phone and content, taps the button and returns the latest toast. A
 * logged-in booking is sent and opens MyOrderActivity. Invalid fields are refused in a fixed order
 * without any request, and a guest's booking fails while the form stays open.
 */
package cn.com.dordaza.tengyun.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;

public class CloudServiceDetailOrderActivityTest extends ServerTest {

    private CloudServiceDetailOrderActivity form;

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudServiceDetailOrderActivity.class)
                .putExtra("yqid", "s01").putExtra("title", "工商注册代办服务");
        form = Robolectric.buildActivity(CloudServiceDetailOrderActivity.class, intent).setup().get();
    }

    private String submit(String name, String tel, String content) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_tel)).setText(tel);
        ((EditText) form.findViewById(R.id.et_content)).setText(content);
        form.findViewById(R.id.toorder).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void bookingIsSentAndOpensMyOrders() {
        logIn("13800000001", "123456");
        open();
        assertEquals("我要预约", ((TextView) form.findViewById(R.id.middle_title_tv)).getText().toString());
        assertEquals("工商注册代办服务", ((TextView) form.findViewById(R.id.title)).getText().toString());
        submit("张三", "13900000000", "咨询注册流程");
        waitFor(form::isFinishing);
        assertEquals("预约成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(MyOrderActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The last request recorded is the booking; types carries the title passed in the extras,
        // and userid comes from the login.
        String sent = SERVER.requests().get(SERVER.requests().size() - 1);
        assertTrue(sent, sent.startsWith("/service/order?") && sent.contains("types=工商注册代办服务")
                && sent.contains("userid=u1001") && sent.contains("author=张三") && sent.contains("tel=13900000000"));
    }

    @Test
    public void eachFieldIsCheckedInTurnBeforeSending() {
        open();
        int sent = SERVER.requests().size();
        // The checks run in the order name, special characters in the name, phone, content. Each
        // case fills the earlier fields validly, so each one yields only its own message.
        assertEquals("请输入预约人", submit(" ", "13900000000", "咨询"));
        assertEquals("不允许输入特殊符号！", submit("张三！", "13900000000", "咨询"));
        assertEquals("请输入预约电话", submit("张三", "", "咨询"));
        assertEquals("请输入预约内容", submit("张三", "13900000000", ""));
        assertEquals(sent, SERVER.requests().size());
    }

    @Test
    public void guestBookingFails() {
        open();
        submit("张三", "13900000000", "咨询注册流程");
        // For a guest the request is made but fails, so the test waits for the failure toast
        // instead of reading it right away.
        waitFor(() -> "预约失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }
}
