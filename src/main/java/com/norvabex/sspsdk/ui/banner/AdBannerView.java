/*
 * Builds an ad banner entirely in code. bindData copies an AdItem's fields, creates the shared
 * child views (image, logo, close button, and an optional download button and tag), and arranges
 * them in this ConstraintLayout by the ordinal of the QyBannerStyle. It then adds a shake or slide
 * overlay when the interaction type asks for one. dispatchTouchEvent records touch coordinates
 * before the children see them, so onClick can pack them with the view area and the download
 * button's state into an AdClickEvent. Click and state events go to a listener held through a
 * WeakReference, and setShowDislike only has an effect when called before bindData.
 */
package com.norvabex.sspsdk.ui.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.constraintlayout.widget.Guideline;

import com.norvabex.sspsdk.QyBannerStyle;
import com.norvabex.sspsdk.R$color;
import com.norvabex.sspsdk.R$drawable;
import com.norvabex.sspsdk.R$id;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.component.interaction.QySharkView;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.DownloadMode;

import common.AdTextFactory;
import util.StringUtils;

import download.DownloadBinder;

import event.AdClickEvent;
import event.AdEventHandler;
import event.AdEventListener;
import event.DislikePopup;

import interaction.InteractiveView;
import interaction.SlideView;

import java.lang.ref.WeakReference;

import model.AdItem;

import org.json.JSONObject;

import util.ScreenUtils;
import util.ViewTools;

/**
 * Implements AdEventHandler so that the image view created in initCoverImage can report its events
 * back through onEvent.
 */
public class AdBannerView extends ConstraintLayout implements View.OnClickListener, AdEventHandler {
  /**
   * Created only in setupInteractiveView and null otherwise, which is why runTargetAnimation and
   * the slide timer test it before use.
   */
  private TextView hintView;
  /**
   * Set only by the layouts that call addDownloadButton, and always before that call, because
   * addDownloadButton passes it to addView.
   */
  private ConstraintLayout.LayoutParams downloadParams;
  protected QyBannerStyle bannerStyle;
  /**
   * A weak reference, so the banner does not keep its listener alive; once the listener is
   * collected, events are silently dropped.
   */
  protected WeakReference<AdEventListener> listener;
  protected AdItem adItem;
  protected String imageUrl;
  protected String title;
  protected String renderType;
  protected String subtitle;
  protected String coverUrl;
  protected String apkName;
  protected String shakeText;
  protected String downloadUrl;
  protected DownloadMode downloadMode;
  /**
   * Holds a shake view or a slide view, or stays null when the style or interaction type gets no
   * overlay. It is cast to View whenever it is laid out or its visibility changes.
   */
  InteractiveView interactiveView;
  private TextView titleView;
  private ImageView logoView;
  private TextView subtitleView;
  private QYNiceImageView coverImage;
  /**
   * Non-null exactly when the download mode is not UNKNOWN, so the DIRECT_DOWNLOAD branches in
   * bindData can use it without a null check.
   */
  DownloadButtonView downloadButton;
  private ImageView dislikeButton;
  private View placeholderView;
  private TextView tagView;
  /**
   * An empty anchor view that the shake icon flies to in runTargetAnimation. Only styles 1, 2, 3
   * and the default layout create it.
   */
  private View targetView;
  /**
   * Read only inside bindData, so changing it afterwards does not add or remove the close button.
   */
  private boolean showDislike;
  protected boolean inited;
  protected View imageView;
  protected float rawDownX;
  /**
   * Screen-relative coordinates of the last ACTION_DOWN. They stay 0 until the first touch.
   */
  protected float rawDownY;
  /**
   * Coordinates relative to this view. They are -999 until a gesture begins, so a click raised
   * without a touch, for example by performClick, reports -999 for all four.
   */
  protected float downX;
  protected float downY;
  protected float lastX;
  protected float lastY;

  public AdBannerView(Context context) {
    super(context);
    this.showDislike = true;
    this.downX = -999.0f;
    this.downY = -999.0f;
    this.lastX = -999.0f;
    this.lastY = -999.0f;
  }

  /**
   * Does nothing for UNKNOWN mode or when no button exists. Otherwise it adds the button with
   * downloadParams, which the caller must have set already.
   */
  private void addDownloadButton() {
    if (DownloadMode.UNKNOWN.equals(this.downloadMode)) {
      return;
    }
    if (this.downloadButton != null) {
      addView(this.downloadButton, this.downloadParams);
    }
  }

  // Moves the interactive view onto the target view and scales it to the target's size.
  static void runTargetAnimation(AdBannerView adBannerView) {
    if (adBannerView.targetView == null) {
      return;
    }
    // The shift moves the interactive view's centre onto the target's centre. For example, an 80px
    // view at left 140 has its centre at 180, and a 40px target at left 300 has its centre at 320,
    // giving translationXBy 140 and scaleX 40/80 = 0.5.
    int width = ((View) adBannerView.interactiveView).getWidth();
    int height = ((View) adBannerView.interactiveView).getHeight();
    int targetWidth = adBannerView.targetView.getWidth();
    int targetHeight = adBannerView.targetView.getHeight();
    // Left and top come from layout positions in this parent, not from screen coordinates, so both
    // views must be direct children of this banner.
    int[] location = new int[2];
    location[0] = ((View) adBannerView.interactiveView).getLeft();
    location[1] = ((View) adBannerView.interactiveView).getTop();
    int[] targetLocation = new int[2];
    targetLocation[0] = adBannerView.targetView.getLeft();
    targetLocation[1] = adBannerView.targetView.getTop();
    ((View) adBannerView.interactiveView).animate().translationXBy((targetLocation[0] + (targetWidth / 2.0f)) - (location[0] + (width / 2.0f))).translationYBy((targetLocation[1] + (targetHeight / 2.0f)) - (location[1] + (height / 2.0f))).scaleX((float) targetWidth / width).scaleY((float) targetHeight / height).setDuration(1000L).start();
    // INVISIBLE, so the hint keeps its space and the packed chain it forms with the interactive
    // view does not re-centre.
    if (adBannerView.hintView != null) {
      adBannerView.hintView.setVisibility(INVISIBLE);
    }
  }

  /**
   * Creates the tag view only when the item has a tag. Later code tests tagView for null, while
   * style 5 tests hasTag() directly; the two checks agree only after this has run.
   */
  private void initTagView() {
    if (this.adItem.hasTag()) {
      // The tag text comes from the item, while size, colour and background are fixed here for
      // every style.
      this.tagView = AdTextFactory.createTagView(getContext(), this.adItem.getTagText());
      this.tagView.setGravity(Gravity.CENTER);
      this.tagView.setTextColor(Color.WHITE);
      this.tagView.setBackgroundResource(R$color.qy_tag_background);
      this.tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8.0f);
    }
  }

  @Override
  public void onEvent(Object obj) {
    // The object must be an Integer, otherwise the cast throws ClassCastException. The event is
    // forwarded as a state change to the listener.
    notifyEvent((Integer) obj);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent motionEvent) {
    // Coordinates are captured before super dispatches, so a click raised by this gesture reports
    // them. The last position starts at the down position and moves to the release position.
    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
      // getX/getY are relative to this banner, while rawDown keeps the screen position, and both
      // go into the click event.
      this.downX = motionEvent.getX();
      this.downY = motionEvent.getY();
      this.lastX = motionEvent.getX();
      this.lastY = motionEvent.getY();
      this.rawDownX = motionEvent.getRawX();
      this.rawDownY = motionEvent.getRawY();
    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
      this.lastX = motionEvent.getX();
      this.lastY = motionEvent.getY();
    }
    return super.dispatchTouchEvent(motionEvent);
  }

  /**
   * Override hook. Here every click that does not come from the download or close button reports
   * CREATIVE.
   */
  protected ClickArea getClickArea(View view) {
    return ClickArea.CREATIVE;
  }

  /**
   * Must be called once, on an empty view, before the banner is shown. It reads showDislike, so
   * setShowDislike has to come first. The inited flag is only stored here.
   */
  public void bindData(AdItem adItem, boolean inited, QyBannerStyle bannerStyle) {
    setId(R$id.qy_banner_root);
    this.adItem = adItem;
    this.bannerStyle = bannerStyle;
    this.inited = inited;
    this.imageUrl = adItem.getImageUrl();
    this.renderType = adItem.getRenderType();
    this.shakeText = adItem.getButtonText();
    this.subtitle = adItem.getSubtitle();
    this.coverUrl = adItem.getIconUrl();
    this.downloadUrl = adItem.getDownloadUrl();
    this.downloadMode = adItem.getDownloadMode();
    // getCreative must not return null. optString returns an empty string for missing keys, so
    // title and apkName are never null.
    JSONObject creative = adItem.getCreative();
    this.title = creative.optString("title");
    this.apkName = creative.optString("apkName");
    // HTML items keep their copied fields but get no child views, no click or touch listener and
    // no interaction overlay.
    if ("html".equals(this.renderType)) {
      return;
    }
    // A placeholder gets an extra plain View and later skips the download binder and every click
    // listener, so taps on it produce no click event.
    if (this.adItem.isPlaceholder()) {
      this.placeholderView = new View(getContext());
      addView(this.placeholderView);
    }
    // Created for every non-HTML item, but added to the layout only when showDislike is true.
    this.dislikeButton = new ImageView(getContext());
    this.dislikeButton.setId(R$id.qy_banner_close);
    this.dislikeButton.setImageResource(R$drawable.qy_banner_close_icon);
    this.dislikeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    this.dislikeButton.setOnClickListener(this);
    // Must run after imageUrl is copied and before the switch, because it reads imageUrl and every
    // layout below adds this.imageView.
    initCoverImage();
    this.logoView = new ImageView(getContext());
    this.logoView.setId(R$id.qy_banner_logo);
    this.logoView.setImageResource(R$drawable.qy_ad_logo);
    this.logoView.setScaleType(ImageView.ScaleType.FIT_XY);
    if (!DownloadMode.UNKNOWN.equals(this.downloadMode)) {
      this.downloadButton = new DownloadButtonView(getContext());
      this.downloadButton.setId(R$id.qy_banner_button);
      this.downloadButton.setWidth(ScreenUtils.dp2px(getContext(), 85.0f));
      this.downloadButton.setHeight(ScreenUtils.dp2px(getContext(), 30.0f));
      this.downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
      this.downloadButton.setBackgroundColor(-15940507);
      this.downloadButton.setButtonTextColor(Color.WHITE);
      // Only real items get a binder and a click listener; a placeholder's button shows its state
      // but does not react to taps.
      if (!this.adItem.isPlaceholder()) {
        DownloadBinder downloadBinder = new DownloadBinder(this.downloadButton, null);
        downloadBinder.setDownloadInfo(this.downloadUrl, this.apkName);
        this.downloadButton.setDownloadBinder(downloadBinder);
        this.downloadButton.setOnClickListener(this);
      }
      // In DIRECT_DOWNLOAD mode the item's button text is not applied here.
      if (!DownloadMode.DIRECT_DOWNLOAD.equals(this.downloadMode)) {
        this.downloadButton.setButtonText(this.adItem.getButtonText());
      }
    }
    // The layout is chosen by the position of the style in QyBannerStyle.
    switch (this.bannerStyle.ordinal()) {
      case 1: {
        // Width and height of 0 with four edges pinned to the root let dimensionRatio size the
        // image inside the banner.
        ConstraintLayout.LayoutParams layoutParams = new Constraints.LayoutParams(0, 0);
        int rootId = R$id.qy_banner_root;
        layoutParams.topToTop = rootId;
        layoutParams.leftToLeft = rootId;
        layoutParams.rightToRight = rootId;
        layoutParams.bottomToBottom = rootId;
        layoutParams.dimensionRatio = getImageRatio();
        addView(this.imageView, layoutParams);
        this.titleView = new TextView(getContext());
        this.titleView.setId(R$id.qy_banner_title);
        this.titleView.setText(this.title);
        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.scaleTextSize(getContext(), 16.0f));
        this.titleView.getPaint().setFakeBoldText(true);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The title spans the image width less 12dp on the left and 60dp on the right, and sits
        // 7dp above the image's bottom.
        Constraints.LayoutParams titleParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        int imageId = R$id.qy_banner_image;
        titleParams.leftToLeft = imageId;
        titleParams.rightToRight = imageId;
        titleParams.bottomToBottom = imageId;
        titleParams.leftMargin = ScreenUtils.dp2px(getContext(), 12.0f);
        titleParams.rightMargin = ScreenUtils.dp2px(getContext(), 60.0f);
        titleParams.bottomMargin = ScreenUtils.dp2px(getContext(), 7.0f);
        addView(this.titleView, titleParams);
        // A square as tall as the title, placed 12dp in from the image's right edge, so the shake
        // icon lands beside the title.
        this.targetView = new View(getContext());
        this.targetView.setId(R$id.qy_banner_target);
        ConstraintLayout.LayoutParams targetParams = new ConstraintLayout.LayoutParams(0, 0);
        targetParams.dimensionRatio = "1:1";
        int titleId = R$id.qy_banner_title;
        targetParams.bottomToBottom = titleId;
        targetParams.topToTop = titleId;
        targetParams.rightToRight = R$id.qy_banner_image;
        targetParams.rightMargin = ScreenUtils.dp2px(getContext(), 12.0f);
        addView(this.targetView, targetParams);
        ConstraintLayout.LayoutParams logoParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoParams.leftToLeft = imageId;
        logoParams.topToTop = imageId;
        logoParams.topMargin = ScreenUtils.dp2px(getContext(), 3.0f);
        logoParams.leftMargin = ScreenUtils.dp2px(getContext(), 5.0f);
        addView(this.logoView, logoParams);
        if (this.showDislike) {
          Constraints.LayoutParams closeParams = new Constraints.LayoutParams(ScreenUtils.dp2px(getContext(), 15.0f), ScreenUtils.dp2px(getContext(), 15.0f));
          closeParams.rightToRight = imageId;
          closeParams.topToTop = imageId;
          closeParams.topMargin = ScreenUtils.dp2px(getContext(), 5.0f);
          closeParams.rightMargin = ScreenUtils.dp2px(getContext(), 5.0f);
          addView(this.dislikeButton, closeParams);
        }
        // The button is added hidden, yet its status and progress still go into click events.
        if (DownloadMode.DIRECT_DOWNLOAD.equals(this.downloadMode)) {
          this.downloadButton.setVisibility(GONE);
          addView(this.downloadButton);
        }
        break;
      }
      case 2: {
        // Must come before the tagView null test below.
        initTagView();
        Constraints.LayoutParams layoutParams = new Constraints.LayoutParams(0, 0);
        int rootId = R$id.qy_banner_root;
        layoutParams.leftToLeft = rootId;
        layoutParams.rightToRight = rootId;
        layoutParams.topToTop = rootId;
        // The image is inset 12dp from the top, left and right, with its height following the
        // style ratio.
        layoutParams.topMargin = ScreenUtils.dp2px(getContext(), 12.0f);
        layoutParams.leftMargin = ScreenUtils.dp2px(getContext(), 12.0f);
        layoutParams.rightMargin = ScreenUtils.dp2px(getContext(), 12.0f);
        layoutParams.dimensionRatio = getImageRatio();
        addView(this.imageView, layoutParams);
        this.targetView = new View(getContext());
        this.targetView.setId(R$id.qy_banner_target);
        // A 27dp square inset 14dp from the image's bottom-right corner.
        ConstraintLayout.LayoutParams targetParams = new ConstraintLayout.LayoutParams(ScreenUtils.dp2px(getContext(), 27.0f), ScreenUtils.dp2px(getContext(), 27.0f));
        int imageId = R$id.qy_banner_image;
        targetParams.rightToRight = imageId;
        targetParams.bottomToBottom = imageId;
        targetParams.rightMargin = ScreenUtils.dp2px(getContext(), 14.0f);
        targetParams.bottomMargin = ScreenUtils.dp2px(getContext(), 14.0f);
        addView(this.targetView, targetParams);
        if (this.tagView != null) {
          // Width 0 with left and right pinned makes the tag span the image width along its top
          // edge.
          ConstraintLayout.LayoutParams tagParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
          tagParams.topToTop = imageId;
          tagParams.rightToRight = imageId;
          tagParams.leftToLeft = imageId;
          addView(this.tagView, tagParams);
        }
        // Title and subtitle end at 60% of the width, for example 216 of 360.
        Guideline guideline = new Guideline(getContext());
        guideline.setId(R$id.qy_banner_guideline);
        ConstraintLayout.LayoutParams guidelineParams = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int guideParentId = R$id.qy_banner_guide_parent;
        guidelineParams.rightToRight = guideParentId;
        guidelineParams.leftToLeft = guideParentId;
        guidelineParams.guidePercent = 0.6f;
        guidelineParams.orientation = LayoutParams.VERTICAL;
        addView(guideline, guidelineParams);
        this.titleView = new TextView(getContext());
        this.titleView.setId(R$id.qy_banner_title);
        this.titleView.setText(this.title);
        this.titleView.setTextColor(Color.BLACK);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.scaleTextSize(getContext(), 14.0f));
        this.titleView.getPaint().setFakeBoldText(true);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        // When the title is empty it becomes GONE, and the subtitle then uses goneTopMargin.
        this.titleView.setVisibility(StringUtils.isEmpty(this.title) ? GONE : VISIBLE);
        Constraints.LayoutParams titleParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        titleParams.startToStart = imageId;
        titleParams.topToBottom = imageId;
        titleParams.endToStart = R$id.qy_banner_guideline;
        titleParams.topMargin = ScreenUtils.dp2px(getContext(), 7.0f);
        addView(this.titleView, titleParams);
        this.subtitleView = new TextView(getContext());
        this.subtitleView.setId(R$id.qy_banner_subtitle);
        // Overwrites the field itself, so anything reading subtitle after bindData sees the
        // prefixed text.
        this.subtitle = "广告  " + this.subtitle;
        this.subtitleView.setText(this.subtitle);
        this.subtitleView.setTextColor(Color.GRAY);
        this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.scaleTextSize(getContext(), 12.0f));
        this.subtitleView.getPaint().setFakeBoldText(true);
        this.subtitleView.setSingleLine();
        this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        Constraints.LayoutParams subtitleParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        subtitleParams.startToStart = imageId;
        subtitleParams.topToBottom = R$id.qy_banner_title;
        subtitleParams.bottomToBottom = rootId;
        subtitleParams.rightToLeft = R$id.qy_banner_guideline;
        // Applies only while the title is GONE, keeping the subtitle 7dp below the image in place
        // of the title; otherwise the 2dp top margin is used.
        subtitleParams.goneTopMargin = ScreenUtils.dp2px(getContext(), 7.0f);
        subtitleParams.topMargin = ScreenUtils.dp2px(getContext(), 2.0f);
        subtitleParams.bottomMargin = ScreenUtils.dp2px(getContext(), 7.0f);
        addView(this.subtitleView, subtitleParams);
        if (this.showDislike) {
          Constraints.LayoutParams closeParams = new Constraints.LayoutParams(ScreenUtils.dp2px(getContext(), 15.0f), ScreenUtils.dp2px(getContext(), 15.0f));
          closeParams.topToBottom = imageId;
          closeParams.rightToRight = rootId;
          closeParams.bottomToBottom = rootId;
          closeParams.rightMargin = ScreenUtils.dp2px(getContext(), 10.0f);
          addView(this.dislikeButton, closeParams);
        }
        // Width 0 stretches the button between its constraints. Only a right anchor is set, so the
        // button hangs off the close button or the root edge.
        Constraints.LayoutParams buttonParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        this.downloadParams = buttonParams;
        buttonParams.topToBottom = imageId;
        buttonParams.bottomToBottom = rootId;
        // The button sits 10dp left of the close button when that is shown; otherwise it is 10dp
        // from the root's right edge.
        if (this.showDislike) {
          buttonParams.rightToLeft = R$id.qy_banner_close;
        } else {
          buttonParams.rightToRight = rootId;
        }
        buttonParams.rightMargin = ScreenUtils.dp2px(getContext(), 10.0f);
        addDownloadButton();
        break;
      }
      case 3: {
        initTagView();
        this.coverImage = new QYNiceImageView(getContext());
        this.coverImage.setId(R$id.qy_banner_icon);
        this.coverImage.loadImage(this.coverUrl);
        this.coverImage.setRound(true);
        this.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The icon is hidden when the item has no icon URL. Both the title's gone margin and the
        // image's top margin below depend on this.
        this.coverImage.setVisibility(StringUtils.isEmpty(this.coverUrl) ? GONE : VISIBLE);
        int iconSize = ScreenUtils.dp2px(getContext(), 36.0f);
        ConstraintLayout.LayoutParams iconParams = new ConstraintLayout.LayoutParams(iconSize, iconSize);
        int rootId = R$id.qy_banner_root;
        int imageId = R$id.qy_banner_image;
        iconParams.topToTop = rootId;
        iconParams.bottomToTop = imageId;
        iconParams.leftToLeft = rootId;
        iconParams.leftMargin = ScreenUtils.dp2px(getContext(), 12.0f);
        iconParams.topMargin = ScreenUtils.dp2px(getContext(), 10.0f);
        iconParams.bottomMargin = ScreenUtils.dp2px(getContext(), 10.0f);
        addView(this.coverImage, iconParams);
        this.titleView = new TextView(getContext());
        this.titleView.setId(R$id.qy_banner_title);
        this.titleView.setText(this.title);
        this.titleView.setTextColor(Color.BLACK);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.scaleTextSize(getContext(), 14.0f));
        this.titleView.getPaint().setFakeBoldText(true);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setVisibility(StringUtils.isEmpty(this.title) ? GONE : VISIBLE);
        Constraints.LayoutParams titleParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        titleParams.topToTop = rootId;
        titleParams.bottomToTop = imageId;
        titleParams.startToEnd = R$id.qy_banner_icon;
        titleParams.endToEnd = rootId;
        titleParams.leftMargin = ScreenUtils.dp2px(getContext(), 8.0f);
        titleParams.rightMargin = ScreenUtils.dp2px(getContext(), 74.0f);
        // Applies when the icon is GONE, so the title starts 12dp from the left like the icon
        // would have.
        titleParams.goneLeftMargin = ScreenUtils.dp2px(getContext(), 12.0f);
        addView(this.titleView, titleParams);
        Constraints.LayoutParams layoutParams = new Constraints.LayoutParams(0, 0);
        layoutParams.dimensionRatio = getImageRatio();
        layoutParams.leftToLeft = rootId;
        layoutParams.rightToRight = rootId;
        layoutParams.topToTop = rootId;
        // A 56dp header band is kept when the icon or the title shows; it is 0 only when both are
        // GONE. For example, an icon URL with an empty title still gives 56dp.
        layoutParams.topMargin = ScreenUtils.dp2px(getContext(), this.coverImage.getVisibility() != GONE || this.titleView.getVisibility() != GONE ? 56.0f : 0.0f);
        addView(this.imageView, layoutParams);
        this.targetView = new View(getContext());
        this.targetView.setId(R$id.qy_banner_target);
        ConstraintLayout.LayoutParams targetParams = new ConstraintLayout.LayoutParams(ScreenUtils.dp2px(getContext(), 27.0f), ScreenUtils.dp2px(getContext(), 27.0f));
        targetParams.rightToRight = imageId;
        targetParams.bottomToBottom = imageId;
        targetParams.rightMargin = ScreenUtils.dp2px(getContext(), 14.0f);
        targetParams.bottomMargin = ScreenUtils.dp2px(getContext(), 14.0f);
        addView(this.targetView, targetParams);
        if (this.tagView != null) {
          // MATCH_PARENT here, unlike style 2's 0 width, but it is pinned to the image's left,
          // right and top in the same way.
          ConstraintLayout.LayoutParams tagParams = new Constraints.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
          tagParams.topToTop = imageId;
          tagParams.rightToRight = imageId;
          tagParams.leftToLeft = imageId;
          addView(this.tagView, tagParams);
        }
        TextView adLabel = new TextView(getContext());
        adLabel.setText("广告");
        adLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.scaleTextSize(getContext(), 12.0f));
        adLabel.setId(R$id.qy_banner_ad_label);
        adLabel.setTextColor(-9604224);
        adLabel.getPaint().setFakeBoldText(true);
        Constraints.LayoutParams labelParams = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.topToBottom = imageId;
        labelParams.leftToLeft = rootId;
        labelParams.bottomToBottom = rootId;
        labelParams.leftMargin = ScreenUtils.dp2px(getContext(), 12.0f);
        addView(adLabel, labelParams);
        this.subtitleView = new TextView(getContext());
        this.subtitleView.setId(R$id.qy_banner_subtitle);
        this.subtitleView.setText(this.subtitle);
        this.subtitleView.setTextColor(-9604224);
        this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.scaleTextSize(getContext(), 12.0f));
        this.subtitleView.getPaint().setFakeBoldText(true);
        this.subtitleView.setSingleLine();
        this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        // An empty subtitle is GONE, and the gone left margin then puts the next content 12dp from
        // the label.
        this.subtitleView.setVisibility(StringUtils.isEmpty(this.subtitle) ? GONE : VISIBLE);
        Constraints.LayoutParams subtitleParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        subtitleParams.leftToRight = R$id.qy_banner_ad_label;
        // The subtitle ends at the download button's left edge, filling the space between the ad
        // label and the button.
        subtitleParams.rightToLeft = R$id.qy_banner_button;
        subtitleParams.topToBottom = imageId;
        subtitleParams.bottomToBottom = rootId;
        subtitleParams.leftMargin = ScreenUtils.dp2px(getContext(), 9.0f);
        subtitleParams.goneLeftMargin = ScreenUtils.dp2px(getContext(), 12.0f);
        addView(this.subtitleView, subtitleParams);
        if (this.showDislike) {
          Constraints.LayoutParams closeParams = new Constraints.LayoutParams(ScreenUtils.dp2px(getContext(), 15.0f), ScreenUtils.dp2px(getContext(), 15.0f));
          closeParams.topToBottom = imageId;
          closeParams.rightToRight = rootId;
          closeParams.bottomToBottom = rootId;
          closeParams.rightMargin = ScreenUtils.dp2px(getContext(), 10.0f);
          addView(this.dislikeButton, closeParams);
        }
        // Wrap-content sizing, with 8dp above and below, decides the height of the bottom row in
        // this layout.
        Constraints.LayoutParams buttonParams = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.downloadParams = buttonParams;
        buttonParams.topToBottom = imageId;
        buttonParams.bottomToBottom = rootId;
        if (this.showDislike) {
          buttonParams.rightToLeft = R$id.qy_banner_close;
        } else {
          buttonParams.rightToRight = rootId;
        }
        buttonParams.topMargin = ScreenUtils.dp2px(getContext(), 8.0f);
        buttonParams.bottomMargin = ScreenUtils.dp2px(getContext(), 8.0f);
        buttonParams.rightMargin = ScreenUtils.dp2px(getContext(), 10.0f);
        addDownloadButton();
        break;
      }
      case 4: {
        // The "banner_pic" template is an image-only banner with a logo and close button overlaid;
        // every other template uses the horizontal strip in the else branch.
        if (TextUtils.equals("banner_pic", this.adItem.getTemplateType())) {
          ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
          int rootId = R$id.qy_banner_root;
          layoutParams.topToTop = rootId;
          layoutParams.leftToLeft = rootId;
          layoutParams.rightToRight = rootId;
          layoutParams.bottomToBottom = rootId;
          layoutParams.dimensionRatio = getImageRatio();
          addView(this.imageView, layoutParams);
          ConstraintLayout.LayoutParams logoParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          int imageId = R$id.qy_banner_image;
          logoParams.topToTop = imageId;
          logoParams.leftToLeft = imageId;
          logoParams.topMargin = ScreenUtils.dp2px(getContext(), 5.0f);
          logoParams.leftMargin = ScreenUtils.dp2px(getContext(), 5.0f);
          addView(this.logoView, logoParams);
          if (this.showDislike) {
            Constraints.LayoutParams closeParams = new Constraints.LayoutParams(ScreenUtils.dp2px(getContext(), 15.0f), ScreenUtils.dp2px(getContext(), 15.0f));
            closeParams.rightToRight = imageId;
            closeParams.topToTop = imageId;
            closeParams.rightMargin = ScreenUtils.dp2px(getContext(), 5.0f);
            closeParams.topMargin = ScreenUtils.dp2px(getContext(), 5.0f);
            addView(this.dislikeButton, closeParams);
          }
          // The mode is not UNKNOWN here, so downloadButton exists and is added GONE with default
          // params.
          if (DownloadMode.DIRECT_DOWNLOAD.equals(this.downloadMode)) {
            this.downloadButton.setVisibility(GONE);
            addView(this.downloadButton);
          }
        } else {
          // The strip has a fixed 100x50dp image on the left, a 70x36dp button 18dp from the right
          // edge, and the title between them. All other gaps are 5dp.
          int margin = ScreenUtils.dp2px(getContext(), 5.0f);
          this.titleView = new TextView(getContext());
          this.titleView.setId(R$id.qy_banner_title);
          this.titleView.setText(this.title);
          this.titleView.setTextColor(Color.BLACK);
          this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.scaleTextSize(getContext(), 14.0f));
          this.titleView.getPaint().setFakeBoldText(true);
          this.titleView.setEllipsize(TextUtils.TruncateAt.END);
          this.titleView.setLines(2);
          // INVISIBLE rather than GONE keeps the title's two-line width and height, so the button
          // and image keep their positions when the title is empty.
          this.titleView.setVisibility(TextUtils.isEmpty(this.title) ? INVISIBLE : VISIBLE);
          Constraints.LayoutParams layoutParams = new Constraints.LayoutParams(ScreenUtils.dp2px(getContext(), 100.0f), ScreenUtils.dp2px(getContext(), 50.0f));
          int rootId = R$id.qy_banner_root;
          layoutParams.bottomToBottom = rootId;
          layoutParams.topToTop = rootId;
          layoutParams.startToStart = rootId;
          layoutParams.leftMargin = margin;
          layoutParams.bottomMargin = margin;
          layoutParams.topMargin = margin;
          addView(this.imageView, layoutParams);
          Constraints.LayoutParams buttonParams = new Constraints.LayoutParams(ScreenUtils.dp2px(getContext(), 70.0f), ScreenUtils.dp2px(getContext(), 36.0f));
          // Stored before addDownloadButton, which reads this field.
          this.downloadParams = buttonParams;
          buttonParams.topToTop = rootId;
          buttonParams.bottomToBottom = rootId;
          buttonParams.endToEnd = rootId;
          buttonParams.startToEnd = R$id.qy_banner_title;
          buttonParams.topMargin = margin;
          buttonParams.bottomMargin = margin;
          buttonParams.leftMargin = margin;
          buttonParams.rightMargin = ScreenUtils.dp2px(getContext(), 18.0f);
          addDownloadButton();
          Constraints.LayoutParams titleParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
          titleParams.bottomToBottom = rootId;
          titleParams.topToTop = rootId;
          titleParams.startToEnd = R$id.qy_banner_image;
          titleParams.endToStart = R$id.qy_banner_button;
          titleParams.rightMargin = margin;
          titleParams.leftMargin = margin;
          titleParams.topMargin = margin;
          titleParams.bottomMargin = margin;
          addView(this.titleView, titleParams);
          ConstraintLayout.LayoutParams logoParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          logoParams.bottomToBottom = rootId;
          logoParams.startToStart = rootId;
          // The logo sits at the banner's bottom-left corner, overlapping the image.
          addView(this.logoView, logoParams);
          if (this.showDislike) {
            Constraints.LayoutParams closeParams = new Constraints.LayoutParams(ScreenUtils.dp2px(getContext(), 15.0f), ScreenUtils.dp2px(getContext(), 15.0f));
            closeParams.rightToRight = rootId;
            closeParams.topToTop = rootId;
            closeParams.rightMargin = margin;
            closeParams.topMargin = margin;
            addView(this.dislikeButton, closeParams);
          }
        }
        break;
      }
      case 5: {
        // Must run before the tag test below. Later in this case, the button's bottom anchor is
        // chosen with hasTag directly.
        initTagView();
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        int rootId = R$id.qy_banner_root;
        layoutParams.topToTop = rootId;
        layoutParams.leftToLeft = rootId;
        layoutParams.rightToRight = rootId;
        layoutParams.bottomToTop = R$id.qy_banner_title;
        // A packed chain with bias 0 pins the block of image, title, label and button to the top.
        layoutParams.verticalChainStyle = LayoutParams.CHAIN_PACKED;
        layoutParams.verticalBias = 0.0f;
        layoutParams.dimensionRatio = getImageRatio();
        // Rounds the image corners by 8 before it is added.
        ScreenUtils.setRoundCorner(this.imageView, 8.0f);
        addView(this.imageView, layoutParams);
        this.titleView = new TextView(getContext());
        this.titleView.setId(R$id.qy_banner_title);
        this.titleView.setText(this.title);
        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.scaleTextSize(getContext(), 16.0f));
        this.titleView.getPaint().setFakeBoldText(true);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setMaxLines(2);
        this.titleView.setVisibility(TextUtils.isEmpty(this.title) ? INVISIBLE : VISIBLE);
        Constraints.LayoutParams titleParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        int imageId = R$id.qy_banner_image;
        titleParams.topToBottom = imageId;
        titleParams.bottomToTop = R$id.qy_banner_ad_label;
        titleParams.rightToRight = imageId;
        titleParams.leftToLeft = imageId;
        titleParams.topMargin = ScreenUtils.dp2px(getContext(), 8.0f);
        addView(this.titleView, titleParams);
        TextView advertiserLabel = new TextView(getContext());
        // Prefixes the advertiser name to the ad label text. The label sits between the title and
        // the button in the vertical chain.
        advertiserLabel.setText(this.adItem.getAdvertiser() + "广告");
        advertiserLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.scaleTextSize(getContext(), 14.0f));
        advertiserLabel.setId(R$id.qy_banner_ad_label);
        advertiserLabel.setTextColor(-1426063361);
        advertiserLabel.getPaint().setFakeBoldText(true);
        Constraints.LayoutParams labelParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        labelParams.topToBottom = R$id.qy_banner_title;
        labelParams.bottomToTop = R$id.qy_banner_button;
        labelParams.rightToRight = imageId;
        labelParams.leftToLeft = imageId;
        labelParams.topMargin = ScreenUtils.dp2px(getContext(), 2.0f);
        addView(advertiserLabel, labelParams);
        // Without a download mode, neither the tag nor the button is added, and the advertiser
        // label ends the chain.
        if (!DownloadMode.UNKNOWN.equals(this.downloadMode)) {
          if (this.tagView != null) {
            Constraints.LayoutParams tagParams = new Constraints.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            tagParams.topToBottom = R$id.qy_banner_button;
            tagParams.leftToLeft = imageId;
            tagParams.rightToRight = imageId;
            tagParams.bottomToBottom = rootId;
            // These two margins are plain pixels, since they are not passed through dp2px like the
            // other margins.
            tagParams.topMargin = 8;
            tagParams.bottomMargin = 8;
            addView(this.tagView, tagParams);
          }
          ConstraintLayout.LayoutParams buttonParams = new Constraints.LayoutParams(ScreenUtils.dp2px(getContext(), 198.0f), ScreenUtils.dp2px(getContext(), 49.0f));
          this.downloadParams = buttonParams;
          buttonParams.topToBottom = R$id.qy_banner_ad_label;
          // With a tag, the button's bottom is tied to the tag, which sits below it; otherwise the
          // button is tied to the root bottom.
          buttonParams.bottomToBottom = this.adItem.hasTag() ? R$id.qy_banner_tag : rootId;
          buttonParams.startToStart = imageId;
          buttonParams.endToEnd = imageId;
          buttonParams.topMargin = ScreenUtils.dp2px(getContext(), 30.0f);
          if (this.downloadButton != null) {
            // A radius of half the 49dp height makes the ends fully round. For example, at density
            // 3 the height is 147px and the radius 73px after integer division.
            this.downloadButton.setCornerRadius(ScreenUtils.dp2px(getContext(), 49.0f) / 2);
            this.downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
            addView(this.downloadButton, this.downloadParams);
          }
        }
        break;
      }
      default: {
        // Image-only layout: the image fills the root, with a logo and close button in its top
        // corners and a target anchor at the bottom-right.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        int rootId = R$id.qy_banner_root;
        layoutParams.topToTop = rootId;
        layoutParams.leftToLeft = rootId;
        layoutParams.rightToRight = rootId;
        layoutParams.bottomToBottom = rootId;
        layoutParams.dimensionRatio = getImageRatio();
        addView(this.imageView, layoutParams);
        this.targetView = new View(getContext());
        this.targetView.setId(R$id.qy_banner_target);
        ConstraintLayout.LayoutParams targetParams = new ConstraintLayout.LayoutParams(ScreenUtils.dp2px(getContext(), 27.0f), ScreenUtils.dp2px(getContext(), 27.0f));
        int imageId = R$id.qy_banner_image;
        targetParams.rightToRight = imageId;
        targetParams.bottomToBottom = imageId;
        targetParams.rightMargin = ScreenUtils.dp2px(getContext(), 14.0f);
        targetParams.bottomMargin = ScreenUtils.dp2px(getContext(), 14.0f);
        addView(this.targetView, targetParams);
        ConstraintLayout.LayoutParams logoParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoParams.leftToLeft = imageId;
        logoParams.topToTop = imageId;
        logoParams.topMargin = ScreenUtils.dp2px(getContext(), 5.0f);
        logoParams.leftMargin = ScreenUtils.dp2px(getContext(), 5.0f);
        addView(this.logoView, logoParams);
        if (this.showDislike) {
          Constraints.LayoutParams closeParams = new Constraints.LayoutParams(ScreenUtils.dp2px(getContext(), 15.0f), ScreenUtils.dp2px(getContext(), 15.0f));
          closeParams.rightToRight = imageId;
          closeParams.topToTop = imageId;
          closeParams.topMargin = ScreenUtils.dp2px(getContext(), 5.0f);
          closeParams.rightMargin = ScreenUtils.dp2px(getContext(), 5.0f);
          addView(this.dislikeButton, closeParams);
        }
        if (DownloadMode.DIRECT_DOWNLOAD.equals(this.downloadMode)) {
          this.downloadButton.setVisibility(GONE);
          addView(this.downloadButton);
        }
        break;
      }
    }
    // Placeholders get neither a click nor a touch listener on the root.
    if (!this.adItem.isPlaceholder()) {
      // Interaction type 7 reacts on touch instead of on click.
      if (this.adItem.getInteractionType() == 7) {
        // The listener is set on this view, whose id is the root id, so the id check passes. Each
        // event this listener receives is consumed by returning true; only the lift is passed to
        // onClick, so one gesture is one click.
        setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View view, MotionEvent motionEvent) {
            if (view.getId() != R$id.qy_banner_root) {
              return false;
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
              AdBannerView.this.onClick(view);
            }
            return true;
          }
        });
      } else {
        setOnClickListener(this);
      }
    }
    // Runs last so that the overlay and its hint are added after every other child and are drawn
    // above them.
    setupInteractiveView();
  }

  /**
   * Delivers a state event only while a listener is set and still reachable; otherwise the event
   * is dropped without notice.
   */
  public void notifyEvent(Integer event) {
    AdEventListener eventListener;
    WeakReference<AdEventListener> weakReference = this.listener;
    if (weakReference != null && (eventListener = weakReference.get()) != null) {
      eventListener.onStateChanged(event);
    }
  }

  /**
   * Same weak-reference rule as notifyEvent: a null reference or a collected listener means the
   * click is not reported.
   */
  protected void dispatchClickEvent(AdClickEvent adClickEvent) {
    WeakReference<AdEventListener> weakReference = this.listener;
    if (weakReference == null) {
      return;
    }
    AdEventListener adEventListener = weakReference.get();
    if (adEventListener == null) {
      return;
    }
    adEventListener.onClick(adClickEvent);
  }

  public void setListener(AdEventListener adEventListener) {
    // Replaces any earlier listener. Passing null leads to an empty reference, which silences all
    // events.
    this.listener = new WeakReference<>(adEventListener);
  }

  public void setShowDislike(boolean showDislike) {
    this.showDislike = showDislike;
  }

  @Override
  public void onClick(final View view) {
    // A tap on the close button does not send a click at once. Only choosing a reason in the popup
    // sends a NEGATIVE event, and that event carries no view or coordinates.
    if (view == this.dislikeButton) {
      new DislikePopup(getContext()).setCallback(new DislikePopup.Callback() {
        @Override
        public void onSelected(int position, String reason) {
          AdClickEvent adClickEvent = new AdClickEvent.Builder().clickArea(ClickArea.NEGATIVE).build();
          AdBannerView.this.dispatchClickEvent(adClickEvent);
        }
      }).show(this.dislikeButton);
      return;
    }
    // The download button reports TAG_BUTTON when a tag view exists and BUTTON otherwise. Any
    // other view is classified by getClickArea, which is CREATIVE unless a subclass overrides it.
    ClickArea clickArea = view == this.downloadButton ? this.tagView == null ? ClickArea.BUTTON : ClickArea.TAG_BUTTON : getClickArea(view);
    AdClickEvent clickEvent = new AdClickEvent.Builder().clickArea(clickArea).view(view).viewArea(ViewTools.getViewArea(view)).rawDown(this.rawDownX, this.rawDownY).touchPoints(this.downX, this.downY, this.lastX, this.lastY).build();
    // Any click, not just a tap on the button, carries the button's current status and progress
    // when a button exists.
    if (this.downloadButton != null) {
      clickEvent.setDownloadStatus(this.downloadButton.getStatus());
      clickEvent.setDownloadProgress(this.downloadButton.getProgress());
    }
    dispatchClickEvent(clickEvent);
  }

  /**
   * Supplies this.imageView. An override must give its view the qy_banner_image id, because the
   * layouts and the interaction overlay constrain other views to that id.
   */
  protected void initCoverImage() {
    QYNiceImageView image = new QYNiceImageView(getContext());
    this.imageView = image;
    image.setId(R$id.qy_banner_image);
    image.setEventHandler(this);
    image.loadImage(this.imageUrl);
    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
  }

  /**
   * The dimensionRatio string used for the image in every layout that sizes the image by ratio.
   */
  protected String getImageRatio() {
    return this.bannerStyle.getImageRadio();
  }

  protected void clearViews() {
    removeAllViews();
  }

  /**
   * Does nothing before bindData or for HTML items, where no logo exists.
   */
  public void hideLogo() {
    if (this.logoView != null) {
      this.logoView.setVisibility(GONE);
    }
  }

  /**
   * The title's visibility changes only in the QYBANNER_TITLEIN style, and only a shake overlay is
   * restarted; a slide overlay is left as it is.
   */
  protected void showInteractiveViews() {
    if (this.titleView != null && this.bannerStyle == QyBannerStyle.QYBANNER_TITLEIN) {
      this.titleView.setVisibility(VISIBLE);
    }
    if (this.interactiveView instanceof QySharkView) {
      ((View) this.interactiveView).setVisibility(VISIBLE);
      this.interactiveView.start();
    }
  }

  protected void hideInteractiveViews() {
    if (this.titleView != null && this.bannerStyle == QyBannerStyle.QYBANNER_TITLEIN) {
      this.titleView.setVisibility(GONE);
    }
    // Stops the animation before hiding the shake view, mirroring the order in
    // showInteractiveViews.
    if (this.interactiveView instanceof QySharkView) {
      this.interactiveView.stop();
      ((View) this.interactiveView).setVisibility(GONE);
    }
  }

  // Interaction type 4 shows a shake view, type 7 a slide view.
  void setupInteractiveView() {
    int interactionType = this.adItem.getInteractionType();
    // No overlay for these three styles, and none unless the interaction type is 4 or 7.
    if (QyBannerStyle.QYBANNER_FULL_DETAIL_PAGE.equals(this.bannerStyle) || QyBannerStyle.QYBANNER_STRIP.equals(this.bannerStyle) || QyBannerStyle.QYBANNER_TITLEBUTTON.equals(this.bannerStyle) || !(interactionType == 4 || interactionType == 7)) {
      return;
    }
    ConstraintLayout.LayoutParams interactionParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    // The hint is created before the branch, since both branches set its text.
    this.hintView = new TextView(getContext());
    if (interactionType == 4) {
      final QySharkView qySharkView = new QySharkView(getContext());
      qySharkView.setImageResource(R$drawable.qy_shake_icon);
      GradientDrawable gradientDrawable = new GradientDrawable();
      // An oval gives the shake icon a round background.
      gradientDrawable.setShape(GradientDrawable.OVAL);
      gradientDrawable.setColor(qySharkView.getResources().getColor(R$color.qy_shake_background));
      qySharkView.setBackground(gradientDrawable);
      // The shake animation starts at once, and the listener passes shakes on to this banner.
      qySharkView.start();
      qySharkView.setShakeListener(new BannerShakeListener(this));
      this.interactiveView = qySharkView;
      interactionParams.width = ScreenUtils.dp2px(getContext(), 80.0f);
      interactionParams.height = ScreenUtils.dp2px(getContext(), 80.0f);
      interactionParams.dimensionRatio = "1:1";
      // After 2 seconds the icon moves onto targetView; in layouts without a target,
      // runTargetAnimation returns and the icon stays centred.
      postDelayed(new Runnable() {
        @Override
        public void run() {
          AdBannerView.runTargetAnimation(AdBannerView.this);
        }
      }, 2000L);
      this.hintView.setText("摇一摇 " + this.shakeText);
    } else {
      // The slide view gets a fixed 250x85dp size instead of the shake view's 80dp square.
      interactionParams.width = ScreenUtils.dp2px(getContext(), 250.0f);
      interactionParams.height = ScreenUtils.dp2px(getContext(), 85.0f);
      SlideView slideView = new SlideView(getContext(), null, 0);
      slideView.start();
      this.interactiveView = slideView;
      // The slide prompt runs for 5 seconds, then both the slide view and its hint are stopped and
      // removed from view as GONE.
      postDelayed(new Runnable() {
        @Override
        public void run() {
          if (AdBannerView.this.interactiveView != null) {
            AdBannerView.this.interactiveView.stop();
            ((SlideView) AdBannerView.this.interactiveView).setVisibility(GONE);
          }
          if (AdBannerView.this.hintView != null) {
            AdBannerView.this.hintView.setVisibility(GONE);
          }
        }
      }, 5000L);
      this.hintView.setText("滑动屏幕 " + this.shakeText);
    }
    if (this.interactiveView == null) {
      return;
    }
    ((View) this.interactiveView).setId(R$id.qy_banner_interaction);
    int imageId = R$id.qy_banner_image;
    interactionParams.rightToRight = imageId;
    interactionParams.leftToLeft = imageId;
    interactionParams.topToTop = imageId;
    // The overlay and the hint form a packed vertical chain between the image's top and bottom
    // edges, so the pair stays centred on the image as one block.
    interactionParams.bottomToTop = R$id.qy_banner_interaction_hint;
    interactionParams.verticalChainStyle = LayoutParams.CHAIN_PACKED;
    addView((View) this.interactiveView, interactionParams);
    this.hintView.setId(R$id.qy_banner_interaction_hint);
    this.hintView.setSingleLine();
    this.hintView.setTextColor(Color.WHITE);
    this.hintView.getPaint().setFakeBoldText(true);
    this.hintView.setShadowLayer(3.0f, 0.0f, 0.0f, getResources().getColor(R$color.qy_hint_shadow));
    this.hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
    ConstraintLayout.LayoutParams hintParams = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    hintParams.rightToRight = imageId;
    hintParams.leftToLeft = imageId;
    hintParams.topToBottom = R$id.qy_banner_interaction;
    hintParams.bottomToBottom = imageId;
    // A 7dp gap separates the hint from the overlay above it.
    hintParams.setMargins(0, ScreenUtils.dp2px(getContext(), 7.0f), 0, 0);
    addView(this.hintView, hintParams);
  }
}
