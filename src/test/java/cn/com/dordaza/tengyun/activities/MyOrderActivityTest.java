/*
 * Books a service through the order form, then checks that the orders screen the form starts lists
 * the booking with its service title, content, name and phone.
 */
package cn.com.dordaza.tengyun.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;

public class MyOrderActivityTest extends ServerTest {

    @Test
    public void aBookingIsListedInMyOrders() {
        logIn("13800000006", "666666");
        // The form takes the service id yqid and its title from the intent extras; the title later
        // appears as the row's type.
        Intent booking = new Intent(RuntimeEnvironment.getApplication(), CloudServiceDetailOrderActivity.class)
                .putExtra("yqid", "s03").putExtra("title", "知识产权申请服务");
        CloudServiceDetailOrderActivity form = Robolectric.buildActivity(CloudServiceDetailOrderActivity.class, booking).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("李四");
        ((EditText) form.findViewById(R.id.et_tel)).setText("13911112222");
        ((EditText) form.findViewById(R.id.et_content)).setText("申请两件商标");
        form.findViewById(R.id.toorder).performClick();
        // The form finishes after the booking is accepted and starts MyOrderActivity. That intent
        // is read only after the form has finished.
        waitFor(form::isFinishing);

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        ListView list = orders.findViewById(R.id.lv_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // getView with no recycled view builds the row on its own, so its fields can be read
        // without laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("知识产权申请服务", ((TextView) row.findViewById(R.id.tv_types)).getText().toString());
        assertEquals("申请两件商标", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_author)).getText().toString());
        assertEquals("13911112222", ((TextView) row.findViewById(R.id.tv_tel)).getText().toString());
    }
}
