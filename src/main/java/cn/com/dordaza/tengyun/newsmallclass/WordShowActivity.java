/*
 * Previews a document passed in through the intent extras url, type and name, and downloads it
 * first when no local copy exists. onCreate maps numeric type codes to extensions. It then either
 * opens the local file in a TbsReaderView or, for a valid http URL, queues a DownloadManager
 * request into the public Downloads folder under the given name. A ContentObserver on the download
 * provider calls updateDownloadProgress on each change; this shows the byte count on the download
 * button and, on success, hides the button and clicks it once. The open-file view shares the
 * opened file through a send chooser, with a MIME type picked from its extension.
 */
package cn.com.dordaza.tengyun.newsmallclass;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.activities.DialogActivity;
import cn.com.dordaza.tengyun.utils.LogUtils;
import cn.com.dordaza.tengyun.utils.StringUtils;
import cn.com.dordaza.tengyun.view.DialogBuilder;

import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;

public class WordShowActivity extends DialogActivity implements TbsReaderView.ReaderCallback, ValueCallback<String> {

    private TbsReaderView reader;
    /**
     * filePath and file are set only in openInReader. While file is null, the open-file view
     * ignores clicks.
     */
    String filePath = "";
    File file = null;
    DialogBuilder loadingDialog;
    TextView openFileView;

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {
        Log.e("onCallBackAction", "****************************************************" + integer);
    }

    private void openInReader() {
        // Makes sure the reader's temp directory exists. mkdir creates only this last directory
        // level.
        File mFormDirFile = new File("/storage/emulated/0/TbsReaderTemp");
        if (!mFormDirFile.exists()) {
            mFormDirFile.mkdir();
        }

        Bundle bundle = new Bundle();
        // getLocalFile returns the url path itself if that file exists, otherwise
        // Downloads/fileName.
        bundle.putString("filePath", getLocalFile().getPath());
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath() + "/TbsReaderTemp");

        if (reader == null) {
            reader = createReaderView(this);
        }

        // The extension comes from the name extra, not the file path. For example, name
        // "plan.docx" gives "docx", while a name without a dot falls back to the type mapped in
        // onCreate. openFile runs only when preOpen returns true; otherwise the reader shows
        // nothing.
        boolean isInit = reader.preOpen(resolveExtension(fileName), false);

        filePath = getLocalFile().getPath();
        file = getLocalFile();
        LogUtils.log("LYG-TYPE2", isInit + "<>" + resolveExtension(fileName) + "<PATH>" + getLocalFile().getPath());
        if (isInit) {
            reader.openFile(bundle);
        }
    }

    private String getMimeType(String extName) {

        String mimeType = "file/*";

        if (extName.equals("ppt")) {
            mimeType = "application/vnd.ms-powerpoint";
        } else if (extName.equals("pptx")) {
            mimeType = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        } else if (extName.equals("doc")) {
            mimeType = "application/msword";
        } else if (extName.equals("docx")) {
            mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        } else if (extName.equals("xls")) {
            mimeType = "application/vnd.ms-excel";
        } else if (extName.equals("xlsx")) {
            mimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        } else if (extName.equals("pdf")) {
            mimeType = "application/pdf";
        } else if (extName.equals("zip")) {
            mimeType = "application/x-zip-compressed";
        }
        return mimeType;
    }

    private void initViews() {
        backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = findViewById(R.id.tv_title);
        titleView.setText("附件预览");
        shareButton = findViewById(R.id.ib_share);
        // Kept invisible, and onShareClick has no body; sharing goes through the open-file view
        // instead.
        shareButton.setVisibility(View.INVISIBLE);
        shareButton.setImageResource(R.mipmap.icon_share_black);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick();
            }
        });

        loadingDialog = new DialogBuilder(this).build();
        openFileView = findViewById(R.id.open_file);
        openFileView.setVisibility(View.VISIBLE);
        openFileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (file != null) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);

                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Lets the receiving app read the content URI placed in EXTRA_STREAM.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri path = StringUtils.getFileUri(shareIntent, file.getPath(), WordShowActivity.this);
                    String extension = file.getPath().substring(file.getPath().lastIndexOf(".") + 1);
                    LogUtils.log("LYG------------TYPE", extension + "<>" + getMimeType(extension));
                    shareIntent.setType(getMimeType(extension));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, path);
                    startActivity(Intent.createChooser(shareIntent, "分享文件"));
                }
            }
        });
    }

    private DownloadManager downloadManager;
    private long downloadId;
    private Button downloadButton;
    private TextView titleView;
    private LinearLayout backButton;
    private ImageView shareButton;
    private DownloadObserver downloadObserver;
    /**
     * Holds either a local file path or a download URL. It must not be null, since getLocalFile
     * builds a File from it.
     */
    private String fileUrl = "";
    private String fileType;
    private String fileName;

    /**
     * Checks the same location openInReader reads, so true means the reader can open the file
     * without a download.
     */
    private boolean isFileExists() {
        File file = getLocalFile();
        return file.exists();
    }

    private void updateDownloadProgress() {
        // Filters to the single download queued by startDownload, using its id.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        int downloadStatus = -1;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int bytesDownloaded = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // The total stays -1 until the size is known, so early updates can show 0/-1 on
                // the button.
                int totalBytes = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                Log.i("downloadUpdate: ", bytesDownloaded + " " + totalBytes + " " + downloadStatus);

                /* 更新UI界面 */
                downloadButton.setText("正在下载：" + bytesDownloaded + "/" + totalBytes);
                // The visibility check makes this run once: the observer fires on every provider
                // change, and once the button is GONE, later successful notifications skip it.
                // performClick then dispatches the button's click; if that handler is
                // onClickDownload, it now finds the downloaded file and opens it.
                if (DownloadManager.STATUS_SUCCESSFUL == downloadStatus) {
                    if (downloadButton.getVisibility() == View.VISIBLE) {
                        downloadButton.setVisibility(View.GONE);
                        downloadButton.performClick();
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            // Closed on every path, including after a swallowed exception in the query or a column
            // lookup.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void startDownload() {
        downloadObserver = new DownloadObserver(new Handler());
        // Watches all of this app's downloads, including descendant URIs. Each change reaches
        // updateDownloadProgress through the observer's handler.
        getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, downloadObserver);
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // The destination matches getLocalFile's fallback, Downloads/fileName, which is how
        // isFileExists later finds the finished file.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
        // 设置下载文件存放目录
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        /* 允许媒体扫描 */
        request.allowScanningByMediaScanner();
        // 仅在下载完成时显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION);
        // 加入下载队列
        downloadId = downloadManager.enqueue(request);
    }

    /**
     * Makes the same choice as the end of onCreate, but without the URL check.
     */
    public void onClickDownload(View view) {
        if (isFileExists()) {
            downloadButton.setVisibility(View.GONE);
            openInReader();
        } else {
            startDownload();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfword);

        //设置文档显示监听
        reader = new TbsReaderView(this, this);
        downloadButton = findViewById(R.id.btn_download);
        RelativeLayout readerLayout = findViewById(R.id.rl_root);
        readerLayout.addView(reader, new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        fileUrl = getIntent().getStringExtra("url");
        fileType = getIntent().getStringExtra("type");
        fileName = getIntent().getStringExtra("name");
        // Codes "1" to "4" become pdf, doc, xls and ppt. Any other value is kept as given and is
        // only used when the name has no dot.
        if ("1".equals(fileType)) {
            fileType = "pdf";
        } else if ("2".equals(fileType)) {
            fileType = "doc";
        } else if ("3".equals(fileType)) {
            fileType = "xls";
        } else if ("4".equals(fileType)) {
            fileType = "ppt";
        }
        initViews();

        /* 判断文件是否存在，否则使用下载模式 */
        LogUtils.log("LYG-FileUrl", fileUrl + "<>");
        if (isFileExists()) {
            downloadButton.setVisibility(View.GONE);
            openInReader();
        } else {
            if (Patterns.WEB_URL.matcher(fileUrl).matches() && fileUrl.contains("http")) {
                startDownload();
            } else {
                Toast.makeText(this, "URL 非法，请输入有效的URL链接:", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reader is assigned in onCreate, so it is set here.
        reader.onStop();
        // Set only once a download has been started.
        if (downloadObserver != null) {
            this.getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    private TbsReaderView createReaderView(Context context) {
        TbsReaderView readerView = new TbsReaderView(context, this);
        return readerView;
    }

    private void onShareClick() {
    }

    @Override
    public void onReceiveValue(String s) {

    }

    /**
     * Returns the prefix plus the text after the last slash. For example, prefix "doc_" and
     * ".../files/a.pdf" give "doc_a.pdf". A URL ending in "/" leaves an empty name, which is
     * replaced by the current time in milliseconds.
     */
    private String buildFileName(String prefix, String url) {
        String fileName = "";

        try {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } finally {
            if (TextUtils.isEmpty(fileName))
                fileName = String.valueOf(System.currentTimeMillis());
        }

        return prefix + fileName;
    }

    private File getLocalFile() {
        // An existing file at the fileUrl path wins, so a local document is opened in place
        // without any download.
        File file = new File(fileUrl);
        if (file.exists()) {
            return file;
        }
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
    }

    private String getFileExtension(String path) {
        // For example, "a.b.pdf" gives "pdf"; with no dot, the whole path is returned.
        return path.substring(path.lastIndexOf(".") + 1);
    }

    /**
     * Unlike getFileExtension, this returns "" for null or empty input, and returns fileType
     * instead of the input when there is no dot.
     */
    private String resolveExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int position = path.lastIndexOf('.');
        if (position > -1) {
            path = path.substring(position + 1);
            LogUtils.log("LYG-TYPE", path);
            return path;
        }
        return fileType;
    }

    private class DownloadObserver extends ContentObserver {
        private DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Log.i("downloadUpdate: ", "onChange(boolean selfChange, Uri uri)");
            updateDownloadProgress();
        }
    }

}
