/*
 * Shows the fixed fragment_investor layout and loads nothing, so it holds no state and reads no
 * arguments.
 */
package cn.com.dordaza.tengyun.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.dordaza.tengyun.R;

/**
 * 找风投, the finance market's first tab. Nothing in the app tells what it lists, so it shows its
 * name only.
 */
public class InvestorFragment extends BaseFragment {

    public static InvestorFragment newInstance(int sectionNumber) {
        return new InvestorFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false, because the fragment manager attaches the returned view to container, so
        // inflating must not attach it as well.
        return inflater.inflate(R.layout.fragment_investor, container, false);
    }
}
