/*
 * Holds an article's elements in one list that SmallClassEditAdapter draws and that every action
 * edits in place. onCreate requests the article when an id is given, and onResponse appends its
 * elements. onElementClick routes a row's child click by view id, and the CommentPopup's callbacks
 * move, add or delete at the index set when the menu opened. play and stopPlaying keep a single
 * MediaPlayer in step with each element's play flag. Each change is followed by
 * notifyDataSetChanged, so the whole list redraws.
 */
package cn.com.dordaza.tengyun.smallclass;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.newsmallclass.CommentPopup;
import cn.com.dordaza.tengyun.newsmallclass.WordShowActivity;
import cn.com.dordaza.tengyun.smallclass.adapter.SmallClassEditAdapter;
import cn.com.dordaza.tengyun.smallclass.bean.SmallClassBean;
import cn.com.dordaza.tengyun.smallclass.util.BaseActivity;
import cn.com.dordaza.tengyun.smallclass.util.DensityUtil;
import cn.com.dordaza.tengyun.smallclass.util.HttpHelper;
import cn.com.dordaza.tengyun.smallclass.util.PlayVideoActivity;
import cn.com.dordaza.tengyun.smallclass.util.ToastUtil;
import cn.com.dordaza.tengyun.utils.ApiConstants;

/**
 * A micro-class article's elements (audio, pictures, videos, text and files), one under another.
 * The Home tab's reading strip opens it to read an article ("id" and the read_* extras); the 微课
 * list opens it to edit one (type "2" and its id) or to begin one (type "1", no id). In edit the
 * rows have their "more" buttons, whose menu moves an element up or down, adds a text element after
 * it or deletes it, on this screen. A file opens in WordShowActivity, a video in PlayVideoActivity
 * and an audio plays here.
 */
public class ZSSmallEditDetailActivity extends BaseActivity implements HttpHelper.GetDataCallback, CommentPopup.CommentActionListener {

    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_MASTER_USER_ID = "masteruserid";

    /**
     * The only copy of the article here; the indexes from the adapter and from the menu both refer
     * to this list.
     */
    private final List<SmallClassBean> elements = new ArrayList<>();
    private SmallClassEditAdapter adapter;
    private CommentPopup menu;
    /**
     * At most one player exists; it is null whenever nothing is playing.
     */
    private MediaPlayer player;

    /** Opens the editor: type "1" begins an article (id ""), "2" edits article id of the teacher masterUserId. */
    public static void start(Activity activity, String id, String type, String masterUserId) {
        Intent intent = new Intent(activity, ZSSmallEditDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_MASTER_USER_ID, masterUserId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_edit_detail);
        String title = getIntent().getStringExtra("read_title");
        ((TextView) findViewById(R.id.tv_title)).setText(title != null ? title : getTitle());
        RecyclerView list = findViewById(R.id.rv_elements);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Only type "2" gives mode 2; "1", any other value or no value gives 1.
        int mode = "2".equals(getIntent().getStringExtra(EXTRA_TYPE)) ? 2 : 1;
        adapter = new SmallClassEditAdapter(elements, null, mode, DensityUtil.getScreenWidth(this), DensityUtil.dp(this, 10));
        adapter.setOnItemChildClickListener((a, view, position) -> onElementClick(view, position));
        list.setAdapter(adapter);
        menu = new CommentPopup(this);
        menu.setListener(this);
        String id = getIntent().getStringExtra(EXTRA_ID);
        // Without an id, as when beginning an article, nothing is requested and the list starts
        // empty.
        if (!TextUtils.isEmpty(id)) {
            Map<String, Object> params = new HashMap<>();
            params.put("id", id);
            HttpHelper.request(ApiConstants.WEB_API_HOST + "api//MicroClass/GetArticle", params, this);
        }
    }

    private void onElementClick(View view, int position) {
        SmallClassBean element = elements.get(position);
        int id = view.getId();
        if (id == R.id.rela) {
            // WordShowActivity numbers its file types 1 pdf, 2 doc, 3 xls, 4 ppt; the elements 8, 5, 6, 7.
            int type = element.getType();
            Intent intent = new Intent(this, WordShowActivity.class);
            intent.putExtra("url", element.getUrl());
            // So a type 5 element opens as "2"; any other type is passed as its own number.
            intent.putExtra("type", type == 8 ? "1" : type == 5 ? "2" : type == 6 ? "3" : type == 7 ? "4" : String.valueOf(type));
            intent.putExtra("name", element.getFilename());
            startActivity(intent);
        } else if (id == R.id.iv_video_play || id == R.id.iv_pic) {
            // Only a URL ending in ".mp4", in that case, opens the player; a tap on any other
            // picture does nothing.
            if (element.getUrl().endsWith(".mp4")) {
                startActivity(new Intent(this, PlayVideoActivity.class).putExtra("url", element.getUrl()));
            }
        } else if (id == R.id.ib_player || id == R.id.conlay) {
            play(element);
        } else {
            // Any other child opens the menu, after recording this row so that the menu's callback
            // gets its index.
            menu.setSelectedIndex(position);
            menu.showPopupWindow(view);
        }
    }

    /** Plays an audio element, marking it read, or stops it if it is the one playing. */
    private void play(SmallClassBean element) {
        // The flag is read before stopPlaying, which clears every flag: a tap on the playing
        // element only stops it, while a tap on another element stops the first and starts this
        // one.
        boolean playing = element.isPlayMP3();
        stopPlaying();
        if (!playing) {
            element.setPlayMP3(true);
            element.setIsread(1);
            player = new MediaPlayer();
            // prepareAsync returns at once, so playback starts only when preparing ends.
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> stopPlaying());
            try {
                player.setDataSource(element.getUrl());
                player.prepareAsync();
            } catch (IOException e) {
                // Releases the new player and clears the flag set above, so the row does not show
                // as playing.
                stopPlaying();
                ToastUtil.show("音频播放失败", this);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
        for (SmallClassBean element : elements) element.setPlayMP3(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released if the screen closes while audio plays.
        if (player != null) player.release();
    }

    @Override
    public void onUpClick(int index) {
        // Moving up from index 2 swaps rows 2 and 1; the first row stays where it is.
        if (index > 0) Collections.swap(elements, index, index - 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownClick(int index) {
        if (index < elements.size() - 1) Collections.swap(elements, index, index + 1);
        adapter.notifyDataSetChanged();
    }

    /** Adds an empty text element after this one. */
    @Override
    public void onAddClick(int index) {
        SmallClassBean text = new SmallClassBean();
        text.setType(3);
        text.setUrl("");
        // index + 1 may equal the size, which appends the new element after the last row.
        elements.add(index + 1, text);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteClick(int index) {
        // Later rows shift up one place.
        elements.remove(index);
        adapter.notifyDataSetChanged();
    }

    /** {"status":0,"list":[element…]}, or another status with the server's "message". */
    @Override
    public void onResponse(String response) {
        JSONObject json = JSON.parseObject(response);
        if (json.getIntValue("status") == 0) {
            // The parsed elements are appended to what the list already holds, not put in its
            // place.
            elements.addAll(JSON.parseArray(json.getJSONArray("list").toString(), SmallClassBean.class));
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(json.getString("message"), this);
        }
    }

    @Override
    public void onEvent(Callback.CancelledException event) {
    }

    @Override
    public void onLoadError(String... message) {
        // Every failure shows this one fixed text; the messages passed in are not shown.
        Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
    }
}
