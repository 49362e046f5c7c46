/*
 * A one-method callback through which a tab fragment hands a Fragment to the activity hosting it.
 */
package cn.com.dordaza.tengyun.utils;

import androidx.fragment.app.Fragment;

/**
 * What a tab fragment tells the activity that hosts it.
 */
public interface FragmentListener {

    void setFragment(Fragment fragment);
}
