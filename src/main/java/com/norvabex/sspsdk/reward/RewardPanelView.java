/*
 * Builds and drives the reward card's pull-up panel. In state 4 it lays out a draggable area
 * holding an embedded web page of the ad detail, adds a download button only for direct download,
 * sets the panel's minimum and maximum heights and enters the opened state. State 8 animates the
 * panel to full height and enters the expanded state. PanelDragListener, DragStateCallback and
 * PanelHeightAnimatorListener read and write this panel's height fields. Clicks on the page or the
 * button, and web touches shortly after a drag starts, are reported as AdClickEvents to the state
 * listener.
 */
package com.norvabex.sspsdk.reward;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.constant.AdStyle;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.DownloadMode;

import config.PanelConfig;
import download.DownloadBinder;
import drag.DraggableView;
import event.AdClickEvent;
import model.AdItem;
import util.ScreenUtils;
import util.ViewTools;
import web.WebViewPlayer;

/**
 * 卡片上拉页。
 */
@SuppressLint("ViewConstructor")
public class RewardPanelView extends PanelBase implements WebViewPlayer.WebViewPlayerListener {
    /**
     * Ad data; PanelDragListener also reads it to decide whether a drag start is reported as a
     * panel click.
     */
    final AdItem adData;
    private final String apkName;
    private final String packageName;
    private final DownloadMode downloadType;
    private final String adKey;
    private PanelStateListener stateListener;
    /**
     * Pixel heights of the lower and upper drag stops, at index 0 and 1; null until state 4 fills
     * them.
     */
    int[] panelHeights;
    /**
     * Created in state 4; the null checks elsewhere cover the time before that.
     */
    WebViewPlayer webPlayer;

    /** 拖拽开始标记与时间，用于判定 500ms 内的点击。 */
    final long[] tapTimes = new long[2];

    public RewardPanelView(
            Context context,
            AdItem adData,
            PanelConfig config) {
        super(context, config);
        // The children's constraints in onStateChanged name this id to mean the panel itself, so
        // the id is set before any child is added.
        setId(R.id.L);
        this.adData = adData;
        this.apkName = adData.getAppInfo().optString("apkName");
        this.packageName = adData.getPackageName();
        this.downloadType = adData.getDownloadMode();
        this.adKey = adData.getAdKey();
    }

    /**
     * 上报当前广告相关的事件。
     *
     * @param clickArea 事件类型
     */
    final void dispatchEvent(ClickArea clickArea) {
        // Only BUTTON events take their location from the download button; every other event, and
        // every source view, uses the web player. The listener must be a
        // PanelContainer.StateCallback, since it is cast to one.
        AdClickEvent event =
                new AdClickEvent.Builder()
                        .clickArea(clickArea)
                        .sourceView(webPlayer)
                        .location(ViewTools.getViewLocation(clickArea == ClickArea.BUTTON
                                ? downloadButton
                                : webPlayer))
                        .build();
        ((PanelContainer.StateCallback) stateListener).onAdClick(event);
    }

    @Override
    protected void onRelease() {
        // The base release runs first; the web player is destroyed only if state 4 created it.
        release();
        if (webPlayer != null) {
            webPlayer.destroy();
        }
    }

    /**
     * A click reported by the web player is a panel click, with no drag-time check.
     */
    public void onWebClick() {
        dispatchEvent(ClickArea.PANEL);
    }

    public void onWebTouch() {
        long currTime = System.currentTimeMillis();
        // 拖拽开始后 500 毫秒内的回调视为点击面板
        if (tapTimes[0] == 1 && currTime - tapTimes[1] <= 500) {
            // Clearing both entries makes one drag start produce at most one click from onWebTouch
            // or onWebTap.
            tapTimes[1] = tapTimes[0] = 0;
            dispatchEvent(ClickArea.PANEL);
        }
    }

    @Override
    public void setStateListener(PanelStateListener listener) {
        stateListener = listener;
    }

    @Override
    public void onPanelFocusChanged(boolean hasFocus) {
    }

    @Override
    boolean handleBackPressed() {
        // Back first steps through the page's history; returning false leaves back handling to the
        // caller.
        if (webPlayer != null && webPlayer.canGoBack()) {
            webPlayer.goBack();
            return true;
        }
        return false;
    }

    @Override
    protected void onStateChanged(int newState, AdStyle type) {
        // Only states 8 and 4 do any work; every other value is ignored.
        switch (newState) {
            case 8:
                // The panel grows from its current height to the screen height less the status bar
                // over 500 ms. The state changes as soon as the animation starts, not when it
                // ends.
                ValueAnimator animator =
                        ValueAnimator.ofFloat(
                                getMeasuredHeight(),
                                ScreenUtils.getRealScreenHeight(context) - ScreenUtils.getStatusBarHeight(context));
                animator.setDuration(500);
                animator.addUpdateListener(
                        new PanelHeightAnimatorListener(this));
                animator.start();
                changeState(panelStates.getExpandedState());
                break;
            case 4:
                DraggableView draggableView = new DraggableView(context);
                draggableView.setId(R.id.m1);
                // A height of 0 lets the top and bottom constraints set the height: down to the
                // button's top for direct download, otherwise down to the panel's bottom.
                ConstraintLayout.LayoutParams lp =
                        new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
                lp.topToTop = R.id.L;
                if (downloadType == DownloadMode.DIRECT_DOWNLOAD) {
                    lp.bottomToTop = R.id.C;
                } else {
                    lp.bottomToBottom = R.id.L;
                }
                addView(draggableView, lp);
                // The detail page is embedded with no title bar and no close button.
                QyWebViewDataBean bundle = QyWebViewDataBean.create(adData.getDetailUrl(), adData);
                bundle.setEmbedded(true);
                bundle.setShowTitleBar(false);
                bundle.setShowCloseButton(false);
                webPlayer = new WebViewPlayer(context, bundle);
                webPlayer.setListener(this);
                draggableView.addView(webPlayer);
                // 仅直接下载额外显示下载按钮。
                if (downloadType == DownloadMode.DIRECT_DOWNLOAD) {
                    // The button width is the shorter screen side less 20 dp. For example, 1080 px
                    // wide at density 3 gives 1080 - 60 = 1020 px. The height is 42 dp.
                    int w = Math.min(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context))
                            - ScreenUtils.dp2px(context, 20);
                    int h = ScreenUtils.dp2px(context, 42);
                    downloadButton = new DownloadButtonView(getContext());
                    downloadButton.setId(R.id.C);
                    downloadButton.setAdKey(adKey);
                    downloadButton.setWidth(w);
                    downloadButton.setHeight(h);
                    downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    downloadButton.setCornerRadius(ScreenUtils.dp2px(getContext(), 4));
                    if (downloadType == DownloadMode.DIRECT_DOWNLOAD) {
                        DownloadBinder binder = new DownloadBinder(downloadButton, null);
                        binder.bindApp(packageName, apkName);
                        downloadButton.setDownloadBinder(binder);
                    }
                    // Clicks reach onClick, which reports them as BUTTON events.
                    downloadButton.setOnClickListener(this);
                    downloadButton.setProgressColor(ContextCompat.getColor(getContext(), R.color.k));
                    downloadButton.setTrackColor(ContextCompat.getColor(getContext(), R.color.j));
                    // 将下载按钮添加到布局中
                    ConstraintLayout.LayoutParams layoutParams =
                            new ConstraintLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    // Pinned to the panel's bottom and sides and to the draggable view's bottom,
                    // which in turn ends at this button's top.
                    layoutParams.bottomToBottom = R.id.L;
                    layoutParams.topToBottom = R.id.m1;
                    layoutParams.rightToRight = R.id.L;
                    layoutParams.leftToLeft = R.id.L;
                    layoutParams.bottomMargin = ScreenUtils.dp2px(context, 20);
                    layoutParams.topMargin = ScreenUtils.dp2px(context, 10);
                    addView(downloadButton, layoutParams);
                }
                // 上拉页高度控制
                int fullHeight = ScreenUtils.getRealScreenHeight(context) - ScreenUtils.getStatusBarHeight(context);
                // For example, fullHeight 2300 and width 1080 give belowVideoHeight = 2300 - 607 =
                // 1693, leaving room above for a 16:9 area of screen width.
                int belowVideoHeight = fullHeight - ScreenUtils.getScreenWidth(context) * 9 / 16;
                if (type == AdStyle.QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN) {
                    // The auto-open style drags between 40% of fullHeight (920 in the example) and
                    // belowVideoHeight. Only this style intercepts drags.
                    panelHeights = new int[]{fullHeight * 4 / 10, belowVideoHeight};
                    draggableView.setInterceptEnabled(true);
                    draggableView.setDragCallback(
                            new DragStateCallback(
                                    this));
                } else {
                    // With equal stops, every drag is clamped to belowVideoHeight, so the panel
                    // cannot be resized.
                    panelHeights = new int[]{belowVideoHeight, belowVideoHeight};
                }
                // Both styles get the drag listener, which clamps every height change to
                // panelHeights and marks the start of each drag.
                draggableView.setDragListener(
                        new PanelDragListener(
                                this));
                changeState(panelStates.getOpenedState());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the download button counts; clicks on any other view are ignored.
        if (v == downloadButton) {
            dispatchEvent(ClickArea.BUTTON);
        }
    }

    /**
     * Shares tapTimes with onWebTouch, so whichever call arrives first inside the window reports
     * the click and the other finds the flag cleared.
     */
    public void onWebTap(String data) {
        long currTime = System.currentTimeMillis();
        // 拖拽开始后 500 毫秒内的回调视为点击面板
        if (tapTimes[0] == 1 && currTime - tapTimes[1] <= 500) {
            tapTimes[1] = tapTimes[0] = 0;
            dispatchEvent(ClickArea.PANEL);
        }
    }
}
