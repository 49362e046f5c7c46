/*
 * Drives ZSSmallEditDetailActivity under Robolectric. Each test opens it with intent extras, waits
 * until its element list holds a known number of rows, and lays the list out so those rows exist
 * as child views. It then taps views inside rows and checks the activity started next, the popup
 * menu shown last, or which sections of a row are visible. The article field is set by open and
 * read by the helpers, so open must run before any of them.
 */
package cn.com.dordaza.tengyun.smallclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;
import cn.com.dordaza.tengyun.newsmallclass.WordShowActivity;
import cn.com.dordaza.tengyun.smallclass.util.PlayVideoActivity;

public class ZSSmallEditDetailActivityTest extends ServerTest {

    private ZSSmallEditDetailActivity article;

    private ZSSmallEditDetailActivity open(Intent intent) {
        return article = Robolectric.buildActivity(ZSSmallEditDetailActivity.class, intent).setup().get();
    }

    /** The element rows, laid out, once there are this many. */
    private RecyclerView elements(int count) {
        RecyclerView rows = article.findViewById(R.id.rv_elements);
        // The count is waited on before measuring, so the layout below builds rows for the whole
        // list and not for a partly filled one.
        waitFor(() -> rows.getAdapter().getItemCount() == count);
        // RecyclerView makes child views only when it is laid out, and only for rows that fit. At
        // 1000 by 3000 pixels every row of these lists is expected to fit, so getChildAt(i) is the
        // row at adapter position i.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 3000);
        return rows;
    }

    /** The popup shown last: the element's menu. */
    private static android.widget.PopupWindow menu() {
        // Each tap on a more button opens a new popup, so this always reads the one from the
        // latest tap.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static boolean shown(View row, int section) {
        // Reads only the view's own visibility flag, unlike isShown, which also needs every parent
        // visible and the view attached.
        return row.findViewById(section).getVisibility() == View.VISIBLE;
    }

    @Test
    public void readingStripArticleShowsItsElementsToOpen() {
        // There is no type or masteruserid extra, and the test expects the first row to show no
        // ib_more3 button in this case.
        open(new Intent().putExtra("id", "r10").putExtra("read_title", "数字化转型的十个问题"));
        RecyclerView rows = elements(3);
        assertEquals("数字化转型的十个问题", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("数字化转型先问为什么", ((TextView) rows.getChildAt(0).findViewById(R.id.iv_text)).getText().toString());
        assertFalse(rows.getChildAt(0).findViewById(R.id.ib_more3).isShown());
        rows.getChildAt(1).findViewById(R.id.iv_video_play).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the next call below
        // returns the file's intent and not this one again.
        Intent video = shadowOf(article).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://localhost/video/r10.mp4", video.getStringExtra("url"));
        rows.getChildAt(2).findViewById(R.id.rela).performClick();
        Intent file = shadowOf(article).getNextStartedActivity();
        assertEquals(WordShowActivity.class.getName(), file.getComponent().getClassName());
        // The two extras are joined with a space so that one assertion checks both the type 2 and
        // the file name.
        assertEquals("2 checklist.doc", file.getStringExtra("type") + " " + file.getStringExtra("name"));
    }

    @Test
    public void audioPlaysAndStaysRead() {
        // Registers a 35000 ms duration with no preparation delay for the audio URL, because
        // Robolectric's shadow player rejects a data source it has no info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost/audio/mc1.mp3"), new ShadowMediaPlayer.MediaInfo(35000, 0));
        open(new Intent().putExtra("id", "mc1"));
        assertTrue(elements(4).getChildAt(0).findViewById(R.id.iv_gif).isShown());
        // elements(4) is called again after each tap so the list is laid out afresh and the row
        // views read are current.
        elements(4).getChildAt(0).findViewById(R.id.ib_player).performClick();
        // Runs what the first tap posted to the main looper, so the player's callbacks have
        // arrived before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        elements(4).getChildAt(0).findViewById(R.id.ib_player).performClick();
        assertFalse(elements(4).getChildAt(0).findViewById(R.id.iv_gif).isShown());
    }

    @Test
    public void editorMovesAddsAndDeletesElementsThroughTheirMenu() {
        // With type 2 and a masteruserid, the test expects the rows to carry the more buttons that
        // the reader test found hidden.
        open(new Intent().putExtra("id", "mc1").putExtra("type", "2").putExtra("masteruserid", "u1003"));
        RecyclerView rows = elements(4);
        assertTrue(shown(rows.getChildAt(0), R.id.lila1) && rows.getChildAt(0).findViewById(R.id.ib_more).isShown());
        rows.getChildAt(0).findViewById(R.id.ib_more).performClick();
        // tv_down moves the first element one place down. Afterwards row 0 shows lila2 and row 1
        // shows lila1, the first row's section, and the menu has closed.
        menu().getContentView().findViewById(R.id.tv_down).performClick();
        assertFalse(menu().isShowing());
        rows = elements(4);
        assertTrue(shown(rows.getChildAt(0), R.id.lila2) && shown(rows.getChildAt(1), R.id.lila1));

        rows.getChildAt(3).findViewById(R.id.tv_more4).performClick();
        // Adding from the fourth row's menu gives five rows, with the new row last and showing
        // lila3.
        menu().getContentView().findViewById(R.id.tv_add).performClick();
        rows = elements(5);
        assertTrue(shown(rows.getChildAt(4), R.id.lila3));
        rows.getChildAt(0).findViewById(R.id.ib_more2).performClick();
        // Deleting row 0 removes the row that moved up. The order goes from [lila2, lila1, …,
        // lila3] to four rows, and lila1 is first again.
        menu().getContentView().findViewById(R.id.tv_del).performClick();
        rows = elements(4);
        assertTrue(shown(rows.getChildAt(0), R.id.lila1));
    }
}
