/*
 * Shows a popup with up, down, add and delete actions for one list entry, built on
 * BasePopupWindow. The caller stores the entry's position with setSelectedIndex and registers a
 * CommentActionListener. Each button click passes that stored position to the matching listener
 * method and then closes the popup. Show and dismiss use a 350 ms translation that does not move
 * the view. A separate scale-and-fade set is also prepared, and its end schedules a delayed
 * dismiss.
 */
package cn.com.dordaza.tengyun.newsmallclass;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import cn.com.dordaza.tengyun.R;

public class CommentPopup extends razerdp.basepopup.BasePopupWindow implements View.OnClickListener {

    /**
     * Position reported to the listener. It stays -1 until setSelectedIndex is called and is
     * passed on unchanged, so a click before that hands the listener -1.
     */
    private int selectedIndex = -1;

    private AnimationSet scaleFadeAnimation;
    /**
     * Handler bound to the looper of the thread that builds the popup. It is used only to post the
     * delayed dismiss after the scale-and-fade set ends.
     */
    private Handler handler = new Handler();

    private CommentActionListener listener;
    private View upButton;
    private View downButton;
    private View addButton;
    private View deleteButton;


    public CommentPopup(Context context) {
        super(context);

        // These lookups need the content view from onCreateContentView to be in place once
        // super(context) returns. All four ids must exist in item_comment_popup_new, or the
        // setOnClickListener calls below throw.
        upButton = findViewById(R.id.tv_up);
        downButton = findViewById(R.id.tv_down);
        addButton = findViewById(R.id.tv_add);
        deleteButton = findViewById(R.id.tv_del);
        upButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        initAnimations();
        // Color 0 is fully transparent ARGB, so only the inflated layout itself is drawn.
        setBackgroundColor(0);
        setAllowDismissWhenTouchOutside(true);
        setAllowInterceptTouchEvent(true);
        setPopupGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setBlurBackgroundEnable(true);
    }

    private void initAnimations() {
        // Grows from normal to double size on both axes, pivoting on the view's own centre (0.5,
        // 0.5 relative to self).
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1.f, 2.f, 1.f, 2.f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setFillAfter(false);

        final AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.2f);
        alphaAnimation.setDuration(400);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setFillAfter(false);


        // false lets each child keep its own interpolator. AnimationSet pushes the set's 400 ms
        // duration down to its children, so the scale also runs 400 ms rather than 200.
        scaleFadeAnimation = new AnimationSet(false);
        scaleFadeAnimation.setDuration(400);
        scaleFadeAnimation.addAnimation(scaleAnimation);
        scaleFadeAnimation.addAnimation(alphaAnimation);
        scaleFadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs dismiss() 150 ms after the set finishes, not right away.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 150);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.item_comment_popup_new);
        return view;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // All four deltas are 0, so nothing moves; the animation only makes the show transition
        // last 350 ms.
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        //设置动画时长
        translateAnimation.setDuration(350);
        return translateAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Same zero-distance translation as onCreateShowAnimation(), also lasting 350 ms.
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        //设置动画时长
        translateAnimation.setDuration(350);
        return translateAnimation;
    }

    public CommentActionListener getListener() {
        return listener;
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Without a listener a click does nothing, and dismiss() is not called either.
     */
    @Override
    public void onClick(View v) {
        // Each case calls its listener method with the stored selectedIndex first and dismisses
        // afterwards, so the listener runs while the popup is still showing. Any other id passes
        // through with no effect.
        switch (v.getId()) {
            case R.id.tv_up:  //上移
                if (listener != null) {
                    listener.onUpClick(selectedIndex);
                    dismiss();
                }
                break;
            case R.id.tv_down:  //下移
                if (listener != null) {
                    listener.onDownClick(selectedIndex);
                    dismiss();
                }
                break;
            case R.id.tv_add://添加
                if (listener != null) {
                    listener.onAddClick(selectedIndex);
                    dismiss();
                }
                break;
            case R.id.tv_del://删除
                if (listener != null) {
                    listener.onDeleteClick(selectedIndex);
                    dismiss();
                }
                break;
        }
    }

    /**
     * Implemented by the owner of the list. Each method receives the selectedIndex in effect at
     * the moment of the click.
     */
    public interface CommentActionListener {
        public void onUpClick(int index);

        public void onDownClick(int index);

        public void onAddClick(int index);

        public void onDeleteClick(int index);
    }

    /**
     * Call this before the popup is clicked so the listener gets the right position. The value is
     * not checked against any range.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

}
