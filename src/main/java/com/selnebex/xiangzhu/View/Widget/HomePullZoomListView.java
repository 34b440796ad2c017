/*
 * ListView whose first header is a picture that zooms on pull-down. The constructor builds a
 * header container sized from the screen width, holding an image and a mask view. When the header
 * is fully shown, a downward drag grows the container's height with damping, up to twice its base.
 * On release, cancel or lift of the tracked pointer, the header is animated back down; before
 * that, the refresh listener fires if the zoom passed 1.2. An internal scroll listener darkens the
 * mask as the header scrolls out of view and shows the suspension view once the mask is opaque. It
 * then forwards each scroll event to the listener set through setOnScrollListener.
 */
package com.selnebex.xiangzhu.View.Widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.ScreenUtils;

public class HomePullZoomListView extends ListView {
    private static final Interpolator INTERPOLATOR = new ZoomInterpolator();//动效

    /**
     * Upper bound on header height as a multiple of headerHeight.
     */
    private final float maxZoom = 2.0F;
    /**
     * A release with scale above this fires onRefresh, e.g. a 619 px header must be taller than
     * about 743 px.
     */
    private final float refreshThreshold = 1.2F;//下拉刷新


    FrameLayout headerContainer;
    private ImageView headerImage;
    private View maskView;//遮罩层
    private View suspensionView;//悬浮view
    private OnRefreshListener refreshListener;//刷新事件

    private static final int INVALID_POINTER = -1;
    private static final int ANIMATION_DURATION = 200;

    private OnScrollListener scrollListener;//滚动事件

    private float lastY;//上一次高度

    /**
     * Base header height in px; every zoom factor is measured against it.
     */
    int headerHeight;//头高度
    private int screenWidth;//屏幕宽度

    /**
     * Clamped zoom factor of the last zooming move. resetHeader compares it with refreshThreshold,
     * and it sets the restore animation's start value and duration.
     */
    private float scale;
    /**
     * Unclamped factor from the previous step, used as the base for damping the next move.
     */
    private float lastScale;

    /**
     * Set on ACTION_DOWN and cleared by the first zooming move, so the CANCEL sent to the list
     * goes out once per gesture.
     */
    private boolean pulling;//是否拉拽中
    /**
     * Reciprocal of the scroll distance over which the mask fades from clear to opaque.
     */
    private float maskAlphaFactor;

    protected int activePointerId = INVALID_POINTER;

    public HomePullZoomListView(Context context) {
        this(context, null);
    }

    public HomePullZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Header height is screen width × 0.5733…, e.g. 1080 px wide gives (int)619.2 = 619 px.
        initHeader(context, 0.5733333333333334);
    }

    public void initHeader(Context context, double widthRatio) {
        headerContainer = new FrameLayout(context);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        headerHeight = (int) (screenWidth * widthRatio);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(screenWidth, headerHeight);
        headerContainer.setLayoutParams(layoutParams);
        View headerView = View.inflate(context, R.layout.home_pull_head_view, null);
        headerImage = (ImageView) headerView.findViewById(R.id.iv_head);
        maskView = headerView.findViewById(R.id.mask_view);//阴影
        RelativeLayout.LayoutParams imglayouttParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headerImage.setLayoutParams(imglayouttParams);
        headerContainer.addView(headerView);
        // Being a list header, the container scrolls with the list, so its getBottom() tells how
        // much of it is on screen.
        this.addHeaderView(headerContainer);
        // e.g. headerHeight 619 and 65 dp at 3× density (195 px) gives 1/424, so the mask is
        // opaque after 424 px of scrolling.
        maskAlphaFactor = 1 / (float) (headerHeight - ScreenUtils.dpToPx(context, 65));
        // Set on super directly, because this class's own setOnScrollListener only stores the
        // outside listener.
        super.setOnScrollListener(new ZoomScrollListener());
    }

    public void setSuspensionView(View suspensionView) {
        this.suspensionView = suspensionView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = true;
        // Masking with 0xFF drops the pointer index bits, so ACTION_POINTER_UP matches whichever
        // finger lifts.
        switch (event.getAction() & 0xFF) {
            case MotionEvent.ACTION_DOWN: {
                final int index = MotionEventCompat.getActionIndex(event);
                activePointerId = MotionEventCompat.getPointerId(event, index);
                if (activePointerId != INVALID_POINTER) {
                    lastY = MotionEventCompat.getY(event, index);
                    onTouchDown();
                    // About 1.0 when the header sits at its base height and is fully visible.
                    lastScale = headerContainer.getBottom() / (float) headerHeight;
                    pulling = true;

                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int index = MotionEventCompat.getActionIndex(event);
                activePointerId = MotionEventCompat.getPointerId(event, index);
                if (activePointerId == -1) {//手机离开屏幕
                    resetHeader();
                    pulling = true;
                    break;
                }
                // 头部高度大于原始高度
                if (headerContainer.getBottom() >= headerHeight) {
                    // 缩放头部
                    ViewGroup.LayoutParams layoutParams = headerContainer.getLayoutParams();
                    float currentY = MotionEventCompat.getY(event, index);
                    float mcurrentY = currentY - lastY;

                    float temp = (mcurrentY + headerContainer.getBottom()) / headerHeight;

                    // Moves halfway from lastScale toward temp, e.g. base 600, bottom 600, drag
                    // +60: temp 1.1, damped 1.05.
                    float dampedScale = (temp - lastScale) / 2.0F + lastScale;
                    // At base size and dragging up or not at all, the height is held at base and
                    // the list scrolls as usual.
                    if (lastScale <= 1.0 && dampedScale <= lastScale) {
                        layoutParams.height = headerHeight;
                        headerContainer.setLayoutParams(layoutParams);
                        return super.onTouchEvent(event);
                    } else {
                        // Halves the drag, then scales it by base/current height, so a taller
                        // header grows more slowly. At 600 of 600 a 60 px drag adds 30 px (scale
                        // 1.05); at 900 it adds 20 px.
                        mcurrentY /= 2;
                        int mtempHeight = layoutParams.height;
                        float ratio = (float) headerHeight * 1.0F / (float) mtempHeight;
                        mcurrentY *= ratio;

                        lastScale = (mtempHeight + mcurrentY) * 1.0F / headerHeight;

                        // Limited to 1.0–2.0 for the layout, while lastScale keeps the unclamped
                        // value.
                        scale = clamp(lastScale, 1.0f, maxZoom);


                        layoutParams.height = (int) (headerHeight * scale);
                        headerContainer.setLayoutParams(layoutParams);
                        // lastY advances only after a zoom step, so each move uses the delta since
                        // the last applied step.
                        lastY = currentY;
                    }

                    // On the first zooming move a copy of the event is sent to ListView as
                    // ACTION_CANCEL, so the list drops its own handling of this gesture.
                    if (pulling) {
                        pulling = false;
                        MotionEvent event2 = MotionEvent.obtain(event);
                        event2.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(event2);
                    }
                    // While zooming, move events are consumed here and never reach ListView.
                    return flag;
                } else {
                    lastY = MotionEventCompat.getY(event, index);
                    break;
                }
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                resetHeader();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = MotionEventCompat.getActionIndex(event);
                final int pointerId = MotionEventCompat.getPointerId(event, pointerIndex);
                // Only the lift of the tracked pointer restores the header; other fingers are
                // passed on.
                if (pointerId == activePointerId) {
                    resetHeader();
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Kept for ZoomScrollListener to forward to after its own mask handling.
        scrollListener = listener;
    }


    private void onTouchDown() {
    }

    /**
     * 头部缩放动画
     */
    private void resetHeader() {
        activePointerId = -1;
        // 大于原始高度
        if (headerContainer.getBottom() > headerHeight) {
            if (scale > refreshThreshold) {
                if (refreshListener != null)
                    refreshListener.onRefresh();
            }
            animateRestore();
        }
    }

    private void animateRestore() {
        ValueAnimator va = ValueAnimator.ofFloat(scale, 1.0F);
        va.setInterpolator(INTERPOLATOR);
        va.addUpdateListener(new ZoomUpdateListener(this));
        // Duration grows with zoom, e.g. 1.3 → 260 ms and 2.0 → 400 ms.
        va.setDuration((long) (ANIMATION_DURATION * scale));
        va.start();
    }

    private int getPointerIndex(MotionEvent event, int id) {
        int activePointerIndex = MotionEventCompat.findPointerIndex(event, id);
        if (activePointerIndex == -1)
            activePointerId = -1;
        return activePointerIndex;
    }


    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    private float clamp(float value, float min, float max) {
        // Pins value into [min, max], e.g. clamp(2.4, 1, 2) = 2 and clamp(0.8, 1, 2) = 1.
        return Math.min(Math.max(value, min), max);
    }

    ///////////监听///////////

    public interface OnRefreshListener {
        void onRefresh();
    }


    private class ZoomScrollListener implements OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Pixels of the header scrolled out of view; zero or negative when it is fully shown
            // or zoomed.
            float temp = headerHeight - headerContainer.getBottom();

            if (temp > 0) {
                // Alpha rises linearly from 0 at no scroll to 1 after 1/maskAlphaFactor pixels.
                float alpha = temp * maskAlphaFactor;
                maskView.setAlpha(alpha);
                // The suspension view, if set, is shown once the mask is opaque and hidden below
                // that.
                if (alpha >= 1.0F && suspensionView != null) {
                    suspensionView.setVisibility(VISIBLE);
                } else if (alpha < 1.0F && suspensionView != null) {
                    suspensionView.setVisibility(GONE);
                }
            } else {

                // When the header is fully shown, the mask is held at a fixed light 0.1.
                maskView.setAlpha(0.1F);
            }

            if (scrollListener != null) {
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    public ImageView getHeaderImageView() {
        return headerImage;
    }
}
