/*
 * Shows three entry rows on the radar page and opens a screen for each tap: two rows share
 * ZhaoQiYeActivity and are told apart by a "type" extra, and the third opens QiFuActivity through
 * ActivityJumper. The host activity must implement FragmentListener and receives this fragment in
 * onCreateView.
 */
package cn.com.dordaza.tengyun.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.fragment.BaseFragment;
import cn.com.dordaza.tengyun.radar.ui.QiFuActivity;
import cn.com.dordaza.tengyun.radar.ui.ZhaoQiYeActivity;
import cn.com.dordaza.tengyun.radar.util.ActivityJumper;
import cn.com.dordaza.tengyun.utils.FragmentListener;
import cn.com.dordaza.tengyun.utils.UserUtils;
import cn.com.dordaza.tengyun.view.DialogBuilder;

/**
 * Views are bound once in onCreateView, and onResume adds nothing, so nothing on this page is
 * reloaded when it returns.
 */
public class RadarFragment extends BaseFragment implements View.OnClickListener {
	//用于交互的Activity
	private FragmentListener hostCallback;

	RelativeLayout shangjiquanLayout, qifuLayout, robotLayout;
	TextView shangjiquanText, qifuText, robotText;

	private DialogBuilder loadingDialog;


	private void initViews(View view) {
		shangjiquanLayout = view.findViewById(R.id.rl_shangjiquan);
		shangjiquanText = view.findViewById(R.id.tv_shangjiquan);
		shangjiquanLayout.setOnClickListener(this);

		loadingDialog = new DialogBuilder(getActivity()).build();

		qifuLayout = view.findViewById(R.id.rl_qifu);
		qifuText = view.findViewById(R.id.tv_qifu);
		qifuLayout.setOnClickListener(this);
		robotLayout = view.findViewById(R.id.rl_robot);
		robotText = view.findViewById(R.id.tv_robot);
		robotLayout.setOnClickListener(this);
	}


	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_radar, container, false);
		initViews(view);
		// The cast throws ClassCastException if the host activity does not implement
		// FragmentListener.
		hostCallback = (FragmentListener) getActivity();
		hostCallback.setFragment(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		UserUtils.getUser(getActivity());
		// One intent serves both ZhaoQiYeActivity rows and only its type extra differs: 1 for the
		// shangjiquan row and 2 for the robot row. It is built on every tap, even the qifu tap
		// that does not use it.
		Intent mainIntent = new Intent(getActivity(), ZhaoQiYeActivity.class);
		switch (v.getId()) {
			case R.id.rl_shangjiquan:
				mainIntent.putExtra("type", 1);
				startActivity(mainIntent);
				break;
			case R.id.rl_qifu:
				ActivityJumper.getInstance().jumpTo(getContext(), QiFuActivity.class);
				break;
			case R.id.rl_robot:
				mainIntent.putExtra("type", 2);
				startActivity(mainIntent);
				break;
		}

	}
}
