/*
 * Covers WordShowActivity, which receives url, type and name extras. For a remote url with no
 * local copy, it enqueues a DownloadManager request into the public Downloads folder. When the
 * download reports success through a change on the downloads content Uri, it hides the download
 * button and the file can be opened. A local path skips the download, and a malformed url brings a
 * toast while the button stays visible. downloaded() creates an empty file where the download
 * would land, so the activity finds a copy under that name.
 */
package cn.com.dordaza.tengyun.newsmallclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.ServerTest;

public class WordShowActivityTest extends ServerTest {

    private WordShowActivity open(String url, String name) {
        return Robolectric.buildActivity(WordShowActivity.class,
                new Intent().putExtra("url", url).putExtra("type", "1").putExtra("name", name)).setup().get();
    }

    private static File downloaded(String name) throws Exception {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        File file = new File(folder, name);
        file.createNewFile();
        return file;
    }

    @Test
    public void missingAttachmentDownloadsAndOpensWhenDone() throws Exception {
        WordShowActivity viewer = open("http://127.0.0.1/files/review.pdf", "review.pdf");
        // Robolectric's ShadowDownloadManager records requests instead of downloading anything.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("http://127.0.0.1/files/review.pdf", request.getUri().toString());
        // The destination is the public Downloads folder, under the name extra.
        assertTrue(request.getDestination().toString().endsWith("/Download/review.pdf"));

        downloaded("review.pdf");
        // The request is marked successful and the downloads Uri is notified; idling then lets the
        // activity's observer react.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        viewer.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, viewer.findViewById(R.id.btn_download).getVisibility());
        viewer.findViewById(R.id.open_file).performClick();
        // The started intent wraps the ACTION_SEND share in its EXTRA_INTENT, with the type taken
        // from the pdf file.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
    }

    @Test
    public void aLocalCopyOpensAtOnceAndABadAddressIsRefused() throws Exception {
        File copy = downloaded("agenda.pdf");
        // Passing the path of an existing file hides the download button straight away.
        assertEquals(View.GONE, open(copy.getPath(), "agenda.pdf").findViewById(R.id.btn_download).getVisibility());
        // A string that is not a URL is refused with a toast, and the button stays visible.
        Button download = open("not an address", "minutes.pdf").findViewById(R.id.btn_download);
        assertEquals("URL 非法，请输入有效的URL链接:", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, download.getVisibility());
    }
}
