/*
 * Stand-in for BasePopup 2.x (razerdp.basepopup.BasePopupWindow), whose API (onCreateContentView) the
 * served 3.x no longer has: a PopupWindow whose content the subclass makes in onCreateContentView, shown
 * by an anchor view on the side its gravity names, with the subclass's show and dismiss animations.
 * The blurred background is not drawn here; the setting is only kept.
 */
package razerdp.basepopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Context context;
    private final View contentView;
    private final PopupWindow popupWindow;
    private int popupGravity = Gravity.NO_GRAVITY;
    private boolean blurBackground;

    public BasePopupWindow(Context context) {
        this.context = context;
        contentView = onCreateContentView();
        // The PopupWindow keeps its own defaults, not focusable and not closed by an outside tap,
        // until the setters change them; BasePopup 2.x closes on an outside tap by default.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

    public BasePopupWindow setBackgroundColor(int color) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(color));
        return this;
    }

    /** Whether a tap outside the popup closes it. */
    public BasePopupWindow setAllowDismissWhenTouchOutside(boolean dismissWhenTouchOutside) {
        popupWindow.setOutsideTouchable(dismissWhenTouchOutside);
        return this;
    }

    /** Whether the popup takes the touches (and the back key) while it shows. */
    public BasePopupWindow setAllowInterceptTouchEvent(boolean intercept) {
        popupWindow.setFocusable(intercept);
        return this;
    }

    public BasePopupWindow setBlurBackgroundEnable(boolean blur) {
        blurBackground = blur;
        return this;
    }

    /** Where the popup shows by its anchor: Gravity.TOP above it, BOTTOM below; CENTER_HORIZONTAL centred on it. */
    public BasePopupWindow setPopupGravity(int gravity) {
        popupGravity = gravity;
        return this;
    }

    public void showPopupWindow(View anchor) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (popupGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL
                ? (anchor.getWidth() - contentView.getMeasuredWidth()) / 2 : 0;
        int y = (popupGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP
                ? -anchor.getHeight() - contentView.getMeasuredHeight() : 0;
        popupWindow.showAsDropDown(anchor, x, y);
        Animation show = onCreateShowAnimation();
        if (show != null) contentView.startAnimation(show);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        Animation hide = onCreateDismissAnimation();
        if (hide != null) contentView.startAnimation(hide);
        // The window closes at once, so the dismiss animation is cut short; BasePopup 2.x waits
        // for it to end before dismissing.
        popupWindow.dismiss();
    }
}
