/*
 * Builds and shows a full-screen red-pocket reward dialog. The constructor applies any giftReward
 * overrides from the ad's creative extra and builds the view tree, which starts both image loads;
 * each successful load counts readyLatch down once. showDialog creates the AlertDialog and
 * attaches the show, dismiss, click and touch listeners. It then runs a scale-and-spin pop-in
 * whose end hands over to PulseAnimationListener for the pulse and the countdown. destroy, pause
 * and resume act on the countdown timer, which exists only after the pop-in ends.
 */
package com.norvabex.sspsdk.reward;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import control.CountDownTimer;
import event.AdEventHandler;
import model.AdItem;
import task.TaskExecutor;
import util.ActivityUtils;
import util.ScreenUtils;

/** 红包弹出框实现类。 */
public class RewardPocketDialog implements RewardLifecycle {
    RewardEventListener listener;
    private View contentView;
    private ConstraintLayout layout;
    private final Context context;

    final ViewGroup parent;
    private final AdItem dataProvider;

    AlertDialog dialog;
    /**
     * Template text: each %dcd becomes the remaining seconds plus s后, both at build time and on
     * every countdown tick.
     */
    String description = "点击屏幕领取福利，%dcd过期";
    TextView countdownText;
    CountDownTimer countdownTimer;
    /** The repeating pulse started after the pop-in; cancelled when the dialog is dismissed. */
    AnimatorSet pulseAnimator;
    /**
     * These defaults are used unless giftReward supplies titleImageUrl or giftImageUrl.
     */
    private String titleImageUrl = "https://images.example/reward/red_pocket_title.png";
    private int descColor = Color.WHITE;
    private String giftImageUrl = "https://images.example/reward/red_pocket.png";
    /**
     * Countdown length in seconds, used for the first text and multiplied by 1000 for the timer.
     */
    int durationSeconds = 10;
    /**
     * Holds two counts, one per image view, so it reaches zero only after both the title image and
     * the gift image report a successful load.
     */
    final CountDownLatch readyLatch = new CountDownLatch(2);

    public RewardPocketDialog(Context context, ViewGroup parent, AdItem data) {
        this.context = context;
        this.dataProvider = data;
        this.parent = parent;
        // The view tree is built here, so the images start loading before the dialog is shown.
        buildViews();
    }

    /**
     * A static entry point that fills thisRef.dialog. The fullscreen theme and
     * setCancelable(false) keep back presses from closing the dialog.
     */
    static void showDialog(RewardPocketDialog thisRef) {
        thisRef.dialog =
                new AlertDialog.Builder(thisRef.context, android.R.style.Theme_NoTitleBar_Fullscreen)
                        .setCancelable(false)
                        .create();
        Window dialogWindow = thisRef.dialog.getWindow();
        // Without a window nothing further happens: no listeners are attached, nothing is shown
        // and nothing is animated.
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            // FLAG_LAYOUT_NO_LIMITS lets the window lay out beyond the screen edges, covering the
            // system bar areas.
            dialogWindow.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            dialogWindow.setBackgroundDrawableResource(R.color.d);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;

            thisRef.dialog.setOnShowListener(
                    new PocketShowListener(thisRef));
            thisRef.dialog.setOnDismissListener(
                    new PocketDismissListener(thisRef));
            thisRef.dialog.setCanceledOnTouchOutside(false);

            // thisRef.context must be an Activity, since it is cast to one; the dialog is shown
            // only while that Activity is active.
            if (ActivityUtils.isActive((Activity) thisRef.context)) {
                thisRef.dialog.show();
                // The content is set after show(), because the AlertDialog installs its own layout
                // when it is first shown.
                thisRef.dialog.setContentView(thisRef.layout);

                // The bottom image view, e1, is the view that gets the click listener.
                thisRef.layout
                        .findViewById(R.id.e1)
                        .setOnClickListener(
                                new PocketClickListener(
                                        thisRef));
                // 动画效果：整体放大 + 旋转
                View view = thisRef.contentView;
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.0f, 1.0f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.0f, 1.0f);
                ObjectAnimator rotation = ObjectAnimator.ofFloat(view, View.ROTATION, 0.0f, 360.0f);

                // 设置动画时长
                scaleX.setDuration(1500);
                scaleY.setDuration(1500);
                rotation.setDuration(1000);

                // 创建一个动画集合，并将动画添加到集合中
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(scaleX, scaleY, rotation);
                animatorSet.start();

                // The listener is added after start() yet still in time, since the end callback
                // comes 1500 ms later.
                animatorSet.addListener(new PulseAnimationListener(thisRef, view));

                // Touches anywhere on the content column go to PocketTouchListener.
                thisRef.contentView.setOnTouchListener(
                        new PocketTouchListener(
                                thisRef));
            }
        }
    }

    private void buildViews() {
        // Each giftReward key that is present overrides its default; missing data leaves every
        // default in place.
        if (dataProvider != null) {
            JSONObject creativeExtra = dataProvider.getCreativeExtra();
            if (creativeExtra != null) {
                JSONObject giftReward = creativeExtra.optJSONObject("giftReward");
                if (giftReward != null) {
                    titleImageUrl = giftReward.optString("titleImageUrl", titleImageUrl);
                    description = giftReward.optString("description", description);
                    giftImageUrl = giftReward.optString("giftImageUrl", giftImageUrl);
                    String descColorStr = giftReward.optString("descColor");
                    // An empty or missing descColor skips parsing; parseColor throws
                    // IllegalArgumentException for text it cannot read.
                    if (!TextUtils.isEmpty(descColorStr)) {
                        try {
                            descColor = Color.parseColor(descColorStr);
                        } catch (IllegalArgumentException e) {
                            // A malformed value keeps white, as a missing or empty key does.
                        }
                    }
                    // duration falls back to the current value, which is 10 unless changed.
                    durationSeconds = giftReward.optInt("duration", durationSeconds);
                }
            }
        }
        // Orientation is read once, here, so the margins and the gift height below do not follow
        // later rotations.
        int orientation = context.getResources().getConfiguration().orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

        layout = new ConstraintLayout(context);

        // 内容按纵向线性布局
        LinearLayout content = new LinearLayout(context);
        // Kept as contentView because showDialog animates it and puts the touch listener on it.
        contentView = content;
        content.setOrientation(LinearLayout.VERTICAL);
        content.setId(R.id.g1);
        // 红包标题
        QYNiceImageView titleImage = new QYNiceImageView(context);
        // The handler is attached before loadImage, so a result delivered by that call is already
        // counted.
        titleImage.setEventHandler(imageLoadCallback);
        titleImage.loadImage(titleImageUrl);
        titleImage.setScaleType(ScaleType.FIT_CENTER);
        titleImage.setId(R.id.i1);
        LinearLayout.LayoutParams titleParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtils.dp2px(context, 48));
        content.addView(titleImage, titleParams);
        // 奖励描述/倒计时
        countdownText = new TextView(context);
        // With the default of 10 seconds, the first text shows 10s后 in place of %dcd, matching the
        // timer's length.
        countdownText.setText(description.replace("%dcd", durationSeconds + "s后"));
        countdownText.setTextColor(descColor);
        countdownText.setGravity(Gravity.CENTER);
        countdownText.setId(R.id.h1);
        LinearLayout.LayoutParams countdownParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtils.dp2px(context, 17));
        // Portrait gets 12 dp above and 6 dp below; landscape gets only 4 dp above.
        if (!isLandscape) {
            countdownParams.topMargin = ScreenUtils.dp2px(context, 12);
            countdownParams.bottomMargin = ScreenUtils.dp2px(context, 6);
        } else {
            countdownParams.topMargin = ScreenUtils.dp2px(context, 4);
        }
        content.addView(countdownText, countdownParams);
        // 礼包图片
        QYNiceImageView giftImage = new QYNiceImageView(context);
        giftImage.setEventHandler(imageLoadCallback);
        giftImage.loadImage(giftImageUrl);
        giftImage.setScaleType(ScaleType.FIT_CENTER);
        giftImage.setId(R.id.f1);
        LinearLayout.LayoutParams giftParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtils.dp2px(context, isLandscape ? 200 : 265));
        if (!isLandscape) {
            giftParams.topMargin = ScreenUtils.dp2px(context, 12);
            giftParams.bottomMargin = ScreenUtils.dp2px(context, 6);
        } else {
            giftParams.topMargin = ScreenUtils.dp2px(context, 4);
        }
        content.addView(giftImage, giftParams);

        ConstraintLayout.LayoutParams contentParams =
                new ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centered horizontally. This column's bottom is tied to e1's top, and e1's top is tied
        // back to this column's bottom, which forms a vertical chain. The chain is packed, so the
        // two views sit together, centered on the screen.
        contentParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        contentParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        contentParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        contentParams.bottomToTop = R.id.e1;
        contentParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
        if (!isLandscape) {
            contentParams.topMargin = ScreenUtils.dp2px(context, 28);
        }
        layout.addView(content, contentParams);
        // 底部按钮
        ImageView closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.d);
        closeButton.setScaleType(ScaleType.FIT_CENTER);
        closeButton.setId(R.id.e1);
        ConstraintLayout.LayoutParams closeParams =
                new ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtils.dp2px(context, 34));
        closeParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        closeParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        closeParams.topToBottom = R.id.g1;
        closeParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        if (!isLandscape) {
            closeParams.topMargin = ScreenUtils.dp2px(context, 28);
        }
        layout.addView(closeButton, closeParams);
        // 底边免责声明
        TextView disclaimerText = new TextView(context);
        // setTextSize(5) is in sp, while setMargins uses raw pixels: 30 px from the left and
        // bottom edges.
        disclaimerText.setText("以上为广告创意内容，请以广告详情页或第三方app中为准");
        disclaimerText.setTextSize(5);
        disclaimerText.setTextColor(Color.WHITE);
        ConstraintLayout.LayoutParams disclaimerParams =
                new ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        disclaimerParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        disclaimerParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        disclaimerParams.setMargins(30, 0, 0, 30);
        layout.addView(disclaimerText, disclaimerParams);
    }

    // 每张图片加载成功时计数一次
    private final AdEventHandler imageLoadCallback =
            new AdEventHandler() {
                // The result must be an Integer. Only code 1 counts the latch down; null or any
                // other code leaves it unchanged.
                @Override
                public void onEvent(Object result) {
                    Integer event = (Integer) result;
                    if (event != null && event == 1) {
                        readyLatch.countDown();
                    }
                }
            };

    @Override
    public void loadData() {
        // Hands PocketLoadTask this instance through TaskExecutor; the views already exist from
        // the constructor.
        TaskExecutor.getInstance().execute(
                new PocketLoadTask(
                        this));
    }

    @Override
    public void destroy() {
        // The timer is cancelled before the dialog is dismissed. Either may still be null if the
        // pop-in has not ended or showDialog never ran.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void setListener(RewardEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void resume() {
        // Both resume and pause do nothing until the pop-in ends, because the timer is created
        // only then.
        if (countdownTimer != null) {
            countdownTimer.resume();
        }
    }

    @Override
    public void pause() {
        // Pausing cancels the same timer that resume later resumes.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }
}
