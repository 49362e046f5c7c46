/*
 * Reads the logged-in user from the JSON saved under "loginResultJsonStr" and builds the user and
 * device details. getMobileInfo calls getUser, so its user code follows the same stored login. The
 * other methods are one-line wrappers: a short Toast, dp conversion, and getAreaCode, which passes
 * straight to RegionData.
 */
package cn.com.dordaza.tengyun.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import cn.com.dordaza.tengyun.bean.MobileInfoEntity;
import cn.com.dordaza.tengyun.bean.UserEntity;

public class UserUtils {

    /**
     * The user stored by the last login, or a guest (empty userid) when there is none.
     */
    public static UserEntity getUser(Context context) {
        String json = PrefUtils.getString(context, "loginResultJsonStr");
        // An empty or missing value gives a new UserEntity rather than null, so callers can call
        // getUserid without a null check; a stored value that is not valid JSON makes fastjson
        // throw.
        return TextUtils.isEmpty(json) ? new UserEntity() : JSON.parseObject(json, UserEntity.class);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * What the device tells of itself; the IMEI is not given to apps.
     */
    public static MobileInfoEntity getMobileInfo(Context context) {
        MobileInfoEntity info = new MobileInfoEntity();
        info.setAndroidv(Build.VERSION.RELEASE);
        info.setAndroidsdk(String.valueOf(Build.VERSION.SDK_INT));
        info.setMyBrand(Build.BRAND);
        info.setMyBrandType(Build.MODEL);
        // Reads the stored login on every call, so the code reflects the user at that moment.
        info.setUserCode(getUser(context).getUserid());
        return info;
    }

    /**
     * Converts dp to whole pixels at the screen's density.
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds half up for positive values: 3dp at density 1.5 is 4.5
        // + 0.5 = 5.0, giving 5 px, where a plain cast of 4.5 would give 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The administrative area code of a city (e.g. "焦作市" → "410800"); "" for one not known.
     */
    public static String getAreaCode(String city) {
        return RegionData.areaCode(city);
    }
}
