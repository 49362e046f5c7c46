/*
 * Gives the list fragments two helpers: a short toast and a dialer launch.
 */
package cn.com.dordaza.tengyun.fragment;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's list fragments.
 */
public class BaseFragment extends Fragment {

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** Opens the dialer with the number filled in. */
    public void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer, so no call permission is needed; the user still has
        // to press call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }
}
