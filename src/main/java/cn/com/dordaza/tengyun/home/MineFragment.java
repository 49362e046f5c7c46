/*
 * Builds the account page: on creation and on every resume it reloads the stored login record into
 * userInfo, rebinds the rows and their click handlers in initViews, and starts asynchronous
 * requests whose callbacks fill in the company name, points and message badge and show or hide
 * rows. The static ApiConstants.APP_KEY is shared state: loadIntegral, loadMessageBadge and
 * loadReadPermission write the current user id into it, while checkGardenGx, loadCompanyName and
 * the collection link read it as the userid. Taps go through onClick, which picks a screen by view
 * id. The host activity must implement FragmentListener and is handed this fragment in
 * onCreateView.
 */
package cn.com.dordaza.tengyun.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.activities.DetailWebView;
import cn.com.dordaza.tengyun.activities.JiFenActivity;
import cn.com.dordaza.tengyun.activities.MyBusinessCompany;
import cn.com.dordaza.tengyun.activities.MyOrderActivity;
import cn.com.dordaza.tengyun.activities.MyPublishActivity;
import cn.com.dordaza.tengyun.activities.MySetActivity;
import cn.com.dordaza.tengyun.activities.MyZSReadActivity;
import cn.com.dordaza.tengyun.activities.MyinviteActivity;
import cn.com.dordaza.tengyun.activities.MymsgActivity;
import cn.com.dordaza.tengyun.activities.MyshareActivity;
import cn.com.dordaza.tengyun.activities.NewMyReadActivity;
import cn.com.dordaza.tengyun.bean.CommonModel;
import cn.com.dordaza.tengyun.bean.GardenGXAllEntity;
import cn.com.dordaza.tengyun.bean.GardenGXEntity;
import cn.com.dordaza.tengyun.bean.LoginRequest;
import cn.com.dordaza.tengyun.bean.MobileInfoEntity;
import cn.com.dordaza.tengyun.bean.UserEntity;
import cn.com.dordaza.tengyun.net.ApiClient;
import cn.com.dordaza.tengyun.smallclass.util.HttpHelper;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.FragmentListener;
import cn.com.dordaza.tengyun.utils.LogUtils;
import cn.com.dordaza.tengyun.utils.PrefUtils;
import cn.com.dordaza.tengyun.utils.UserUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的
 */
public class MineFragment extends Fragment implements View.OnClickListener {

	//用于交互的Activity
	private FragmentListener hostCallback;
	/**
	 * Inflated once in onCreateView; initViews looks every widget up from it, so it must be set
	 * before initViews first runs.
	 */
	private View rootView;
	/**
	 * Time in milliseconds of the last back press that showed the exit hint; starting at 0 means
	 * the first press always shows the hint.
	 */
	private long lastBackTime = 0;

	private LinearLayout inviteLayout;
	private ImageView photoImage;
	private TextView titleText;
	private TextView phoneText, companyText, inviterText;
	/**
	 * Replaced by getUserInfo in onCreateView and on each resume; initViews reads the phone and
	 * inviter from it.
	 */
	private UserEntity userInfo;
	private ConstraintLayout collectLayout, shareLayout, settingsLayout, orderLayout, readLayout, messageLayout,
			gxListLayout;
	/**
	 * jifenLayout is hidden on each initViews pass, while jifen2Layout's visibility follows
	 * whether the server sends a company score.
	 */
	ConstraintLayout jifenLayout, jifen2Layout;
	TextView jifenText, jifen2Text;
	private ConstraintLayout businessLayout;

	/**
	 * Shown when the unread count from loadMessageBadge is not "0", and hidden again as soon as
	 * the message row is tapped.
	 */
	private ImageView messageBadge;

	/**
	 * 获取用户信息
	 */
	public UserEntity getUserInfo() {
		// Starts as an empty entity, so a non-null value is still returned, with area code and
		// IMEI set, when no login record is stored.
		UserEntity userEntity = new UserEntity();
		//读取手机本地用户信息
		String userInfoJsonStr = PrefUtils.getString(getActivity(), "loginResultJsonStr");
		if (!TextUtils.isEmpty(userInfoJsonStr)) userEntity = JSON.parseObject(userInfoJsonStr, UserEntity.class);
		else UserUtils.showToast(getActivity(), "用户信息获取失败");

		userEntity.setAreacode(PrefUtils.getString(getActivity(), "AREA_CODE"));
		MobileInfoEntity mobileInfo = UserUtils.getMobileInfo(getActivity());
		String imei = "";
		// IMEI falls back to an empty string when the device info or its IMEI is null.
		if (mobileInfo != null && mobileInfo.getImei() != null) imei = mobileInfo.getImei();
		userEntity.setImei(imei);

		JSON.toJSONString(userEntity);
		return userEntity;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadCompanyName();
		LogUtils.log("LYG", "------------onResume------------");
		userInfo = getUserInfo();
		initViews();
		loadIntegral();
		loadMessageBadge();
	}

	/**
	 * Looks every widget up again and reassigns the listeners, so repeated calls from
	 * onCreateView, onResume and onHiddenChanged refresh the same views. It ends by starting
	 * checkGardenGx, whose response decides whether the list and read rows stay visible.
	 */
	private void initViews() {
		jifenLayout = rootView.findViewById(R.id.cl_jifen);
		jifenLayout.setVisibility(View.GONE);
		jifen2Layout = rootView.findViewById(R.id.cl_jifen2);
		jifenText = rootView.findViewById(R.id.jifen);
		jifen2Text = rootView.findViewById(R.id.jifen2);

		messageLayout = rootView.findViewById(R.id.cl_mymsg);
		orderLayout = rootView.findViewById(R.id.cl_myorder);
		gxListLayout = rootView.findViewById(R.id.cl_mygxlist);
		readLayout = rootView.findViewById(R.id.cl_myread);
		businessLayout = rootView.findViewById(R.id.cl_mybusiness);
		collectLayout = rootView.findViewById(R.id.cl_mycollect);
		shareLayout = rootView.findViewById(R.id.cl_myshare);
		settingsLayout = rootView.findViewById(R.id.cl_myset);
		inviteLayout = rootView.findViewById(R.id.lr_invite);
		//设置个人信息
		phoneText = rootView.findViewById(R.id.tv_phone);
		companyText = rootView.findViewById(R.id.tv_company);
		inviterText = rootView.findViewById(R.id.tv_inviter);
		photoImage = rootView.findViewById(R.id.iv_photo);

		// userInfo is read again on each resume, so phone and inviter show the user logged in now.
		phoneText.setText(userInfo.getPhone());

		messageBadge = rootView.findViewById(R.id.img_msg_ts);

		// A missing inviter shows "0", which onClick also treats as no inviter and then does not
		// open the invite page.
		if (userInfo.getInviter() == null) inviterText.setText("0");
		else inviterText.setText(userInfo.getInviter());

		PrefUtils.getGardenFlag(getActivity());
		PrefUtils.getGxTag(getActivity());

		// The list row is shown by default until checkGardenGx's response may hide it.
		gxListLayout.setVisibility(View.VISIBLE);
		orderLayout.setOnClickListener(this);
		gxListLayout.setOnClickListener(this);
		businessLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		inviteLayout.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
		readLayout.setOnClickListener(this);
		jifenLayout.setOnClickListener(this);
		jifen2Layout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);

		checkGardenGx();
	}

	/**
	 * Asks the server whether the user in APP_KEY is resident in a park. Result "1" keeps the list
	 * row, stores garden flag "1" for onClick and starts loadReadPermission; any other result
	 * hides the list and read rows. This method only ever writes "1". An empty body or a network
	 * error leaves the rows as they are.
	 */
	private void checkGardenGx() {
		RequestParams params = new RequestParams(ApiConstants.residentStatusUrl());
		LoginRequest req = new LoginRequest();
		params.addParameter("userid", ApiConstants.APP_KEY);
		new ApiClient<>().request(getActivity(), req, params, new ApiClient.ResponseCallback() {
			@Override
			public void onError(Throwable e, int responseCode) {
				UserUtils.showToast(getActivity(), "服务器请求失败");
				Log.e("requestError", "" + e);
			}

			@Override
			public void onNetError() {
				Log.e("netConnectError", "netConnectError");
			}

			@Override
			public void onSuccess(String result) {
				LogUtils.log("LYG-入住园区: ", result);
				if (!TextUtils.isEmpty(result)) {
					GardenGXAllEntity gardenGXAllEntity = new Gson().fromJson(result, GardenGXAllEntity.class);
					if (gardenGXAllEntity.getResult().equals("1")) {
						gxListLayout.setVisibility(View.VISIBLE);
						//判断专属资讯权限
						loadReadPermission();
						PrefUtils.setGardenFlag(getActivity(), "1");
					} else {
						gxListLayout.setVisibility(View.GONE);
						readLayout.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	/**
	 * Fetches the park relation for APP_KEY and shows its company name; errors and empty bodies
	 * leave the text unchanged.
	 */
	private void loadCompanyName() {
		RequestParams params = new RequestParams(ApiConstants.getGardenGxUrl());
		LoginRequest req = new LoginRequest();
		params.addParameter("userid", ApiConstants.APP_KEY);
		new ApiClient<>().request(getActivity(), req, params, new ApiClient.ResponseCallback() {
			@Override
			public void onNetError() {

			}

			@Override
			public void onError(Throwable e, int responseCode) {

			}

			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					GardenGXEntity gardenGXEntity = new Gson().fromJson(result, GardenGXEntity.class);
					companyText.setText(gardenGXEntity.getCompanyname());
				}
			}
		});
	}

	//加载消息标识
	private void loadMessageBadge() {
		// The user id is written into APP_KEY before the empty check, so a logged-out user also
		// sets APP_KEY to that empty or null id.
		String userId = UserUtils.getUser(getContext()).getUserid();
		ApiConstants.APP_KEY = userId;
		if (TextUtils.isEmpty(userId)) {
			//未登录不用获取消息标识
			return;
		}
		final String url = ApiConstants.getMessageNumUrl();
		LogUtils.log("LYG-" + "URL-MSG", url + "<>" + userId);
		// The callback runs later and is the only place messageBadge changes here.
		OkHttpUtils.get().url(url).addParams("userid", userId).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				LogUtils.log("LYG-" + "onError", e.getMessage());
			}

			@Override
			public void onResponse(String response, int id) {
				LogUtils.log("LYG-" + "onResponse-jifen", response);

				try {
					Gson gson = new Gson();
					CommonModel cm = gson.fromJson(response, CommonModel.class);
					// Only the first row's sjldbuslinkNum is read: "0" hides the badge, anything
					// else shows it. A parse failure, an empty rows list or a null field throws
					// into the catch and leaves the badge as it was.
					if (cm != null && cm.getResult().equals("1")) {
						if (cm.getRows().get(0).getSjldbuslinkNum().equals("0")) messageBadge.setVisibility(View.GONE);
						else messageBadge.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					LogUtils.log("LYG", "Exception: " + e.getMessage());
					e.printStackTrace();
				}
			}
		});
	}

	//加载积分
	private void loadIntegral() {
		// Same user-id handling as loadMessageBadge: APP_KEY is updated first, then nothing is
		// fetched when the id is empty.
		String userId = UserUtils.getUser(getContext()).getUserid();
		ApiConstants.APP_KEY = userId;
		if (TextUtils.isEmpty(userId)) {
			//未登录不用获取积分
			return;
		}
		final String url = ApiConstants.getIntegralUrl();
		LogUtils.log("LYG-" + "URL", url + "<>" + userId);
		OkHttpUtils.get().url(url).addParams("userid", userId).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				LogUtils.log("LYG-" + "onError", e.getMessage());
			}

			@Override
			public void onResponse(String response, int id) {
				LogUtils.log("LYG-" + "onResponse-jifen", response);

				try {
					Gson gson = new Gson();
					CommonModel cm = gson.fromJson(response, CommonModel.class);
					// jifenText changes only for a non-empty personal score; the company row is
					// shown with its score when one is sent and hidden otherwise, e.g. comintegral
					// "" hides jifen2Layout.
					if (cm != null && cm.getResult().equals("1")) {
						if (!TextUtils.isEmpty(cm.getUserintegral())) jifenText.setText(cm.getUserintegral());
						if (!TextUtils.isEmpty(cm.getComintegral())) {
							jifen2Layout.setVisibility(View.VISIBLE);
							jifen2Text.setText(cm.getComintegral());
						} else jifen2Layout.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					LogUtils.log("LYG", "Exception: " + e.getMessage());
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Called only from checkGardenGx after a resident result. Shows the read row when the response
	 * JSON has a Result key with int value 1, e.g. {"Result":1}; any other value, or a missing
	 * key, hides it. Load errors and cancellation are ignored.
	 */
	private void loadReadPermission() {
		String userId = UserUtils.getUser(getActivity()).getUserid();
		ApiConstants.APP_KEY = userId;
		Map<String, Object> params = new HashMap<>();
		params.put("userid", userId);
		HttpHelper.request(ApiConstants.getReadPermissionUrl(), params, new HttpHelper.GetDataCallback() {
			@Override
			public void onResponse(String response) {
				LogUtils.log("LYG-1", response);
				JSONObject json = JSON.parseObject(response);
				PrefUtils.getGardenFlag(getActivity());
				if (json.containsKey("Result") && json.getIntValue("Result") == 1) {
					readLayout.setVisibility(View.VISIBLE);
				} else {
					readLayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onEvent(Callback.CancelledException event) {
			}

			@Override
			public void onLoadError(String... params) {
			}
		});
	}

	/**
	 * Two presses within 2000 ms exit. For example, a press at t=10000 shows the hint and records
	 * it; a press at 11500 (gap 1500) finishes the activity and ends the process, while a press at
	 * 12500 (gap 2500) shows the hint again. It returns true either way, so the press is always
	 * consumed.
	 */
	public boolean handleBackPressed() {
		if ((System.currentTimeMillis() - lastBackTime) > 2000) {
			UserUtils.showToast(getActivity(), "再按一次退出程序");
			lastBackTime = System.currentTimeMillis();

		} else {
			getActivity().finish();
			System.exit(0);
		}
		return true;
	}


	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with a null parent, so no container supplies layout params for the layout's
		// root.
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_mine, null);
		userInfo = getUserInfo();
		initViews();
		// The cast throws ClassCastException if the host activity does not implement
		// FragmentListener.
		hostCallback = (FragmentListener) getActivity();
		hostCallback.setFragment(this);

		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Becoming visible rebinds the views and reruns checkGardenGx through initViews, but not
		// the company, points or badge requests.
		if (!hidden) initViews();
	}

	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
			case R.id.lr_invite:
				// The invite page opens only when the inviter text is not "0".
				if (!inviterText.getText().equals("0")) {
					it = new Intent(getContext(), MyinviteActivity.class);
					startActivity(it);
				}
				break;
			case R.id.cl_myorder:
				it = new Intent(getContext(), MyOrderActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(it);
				break;
			case R.id.cl_mybusiness:
				it = new Intent(getContext(), MyBusinessCompany.class);
				startActivity(it);
				break;
			case R.id.cl_myread:
				it = new Intent(getContext(), NewMyReadActivity.class);
				startActivity(it);
				break;
			case R.id.cl_mygxlist:
				String gardenFlag = PrefUtils.getGardenFlag(getActivity());
				// Flag "1", written by checkGardenGx, opens the resident reading list; any other
				// flag opens the publish list.
				if (gardenFlag.equals("1")) {
					it = new Intent(getContext(), MyZSReadActivity.class);
					startActivity(it);
				} else {
					it = new Intent(getContext(), MyPublishActivity.class);
					startActivity(it);
				}
				break;
			case R.id.cl_mymsg:
				it = new Intent(getActivity(), MymsgActivity.class);
				startActivity(it);
				// The badge is hidden at once without a server call; the next resume asks the
				// server again.
				messageBadge.setVisibility(View.GONE);
				break;
			case R.id.cl_myshare:
				it = new Intent(getContext(), MyshareActivity.class);
				startActivityForResult(it, 1);
				break;
			case R.id.cl_mycollect:
				it = new Intent(getContext(), DetailWebView.class);
				// The page URL carries APP_KEY as userid, so it uses the id last written by the
				// load methods.
				it.putExtra("url", ApiConstants.SERVER_HOST + ApiConstants.PAGES_PATH + "myCollection.html?userid=" + ApiConstants.APP_KEY);
				startActivityForResult(it, 1);
				break;
			case R.id.cl_myset:
				it = new Intent(getContext(), MySetActivity.class);
				startActivity(it);
				break;
			case R.id.cl_jifen:
				it = new Intent(getActivity(), JiFenActivity.class);
				// type 0 opens the personal points view and type 1 the company one, matching the
				// two score rows.
				it.putExtra("type", 0);
				startActivity(it);
				break;
			case R.id.cl_jifen2:
				it = new Intent(getActivity(), JiFenActivity.class);
				it.putExtra("type", 1);
				startActivity(it);
				break;
		}
	}
}
