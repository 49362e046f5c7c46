package cn.com.dordaza.tengyun.fragment;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's list fragments.
 */
public class BaseFragment extends Fragment {

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String msg) {
        showToast(msg);
    }
}
