/*
 * Checks that the messages screen and the reads screen fill their lists with the logged-in user's
 * rows. It also checks that the message rows can still be serialized inside MymsgBean.
 */
package cn.com.dordaza.tengyun.activities;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.adapter.MessageAdapter;
import cn.com.dordaza.tengyun.bean.MymsgBean;

public class MyListsTest extends ServerTest {

    private static String firstRowText(android.app.Activity activity, int id) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Waits for an adapter and at least one attached row, then reads the view with the given
        // id in the first row.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void messagesListTheUsersMessages() throws Exception {
        logIn("13800000001", "123456");
        MymsgActivity activity = Robolectric.setupActivity(MymsgActivity.class);
        assertEquals("园区管理处", firstRowText(activity, R.id.tv_username));
        MessageAdapter adapter = (MessageAdapter) ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter();
        assertEquals(2, adapter.getItemCount());
        // The messages travel as the Serializable bean they came in.
        MymsgBean bean = new MymsgBean();
        bean.setRows(adapter.getData());
        // writeObject throws, and the test fails, if anything the bean holds is not Serializable.
        // The bytes themselves are not checked.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(bean);
    }

    @Test
    public void readsListTheUsersArticles() {
        logIn("13800000001", "123456");
        NewMyReadActivity activity = Robolectric.setupActivity(NewMyReadActivity.class);
        // NewMyReadActivity uses the same rv_list id, so the same helper reads its first row.
        assertEquals("园区企业数字化转型指南", firstRowText(activity, R.id.tv_title));
    }
}
