/*
 * Shows a zoomable floor-plan image with a label overlaid for each tagging whose thumb id matches
 * the current one, each placed at a percentage of the image's on-screen rectangle. The PhotoView
 * is child 0 and labels are children 1 onward, so a label's tag `position` maps to child index
 * `position + 1`, which `selectLabel` relies on. Callers pass data with `setData` and the image
 * with `setBitmap`; labels are built by `invalidate` or by the matrix listener. When the zoom
 * scale changes, the listener rebuilds every label; when only panning, it shifts the existing
 * labels. `selectLabel` moves the highlight between labels.
 */
package com.selnebex.xiangzhu.widget.mark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.FloorBuildingInfoBean;
import com.selnebex.xiangzhu.utils.ScreenUtils;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import java.util.List;

public class MarkPhotoView extends FrameLayout implements View.OnClickListener {

    public PhotoView photoView;

    public PhotoViewAttacher attacher;
    private List<FloorBuildingInfoBean.DataBean.TaggingsBean> taggings;
    private Context context;
    /**
     * Pixel offset (26dp) subtracted from each label's top margin so the label sits above its
     * anchor point rather than on it.
     */
    private int labelOffset;
    /**
     * Position of the highlighted label among the labels of the current thumb, not an index into
     * `taggings`; the label view is child `selectedIndex + 1`.
     */
    private int selectedIndex = 0;
    /**
     * Status string of the highlighted label. It starts as the on-sale string.
     */
    private String currentStatus;
    private OnMarkSelectListener selectListener;
    /**
     * Stays -1 until a rebuild finds a matching tagging, then takes that label's position, which
     * is 0 because positions restart at 0. `setData` does not reset it.
     */
    private int firstPosition = -1;
    private boolean clickEnabled = true;
    private SelectionChangeListener selectionChangeListener;
    private int thumbId;
    /**
     * Sub-pixel part of label moves that integer margins cannot hold, carried into the next
     * `moveLabels` call so labels do not drift from the image.
     */
    private float residualX, residualY;
    LoadingCompletedListener loadingListener;

    public interface SelectionChangeListener {
        void onSelectionChanged(View v, int selectedIndex, String serialNumber, int thumbId, String buildingName,
                                String floorName);
    }

    public void setOnSelectionChanges(SelectionChangeListener selectionChangeListener) {
        this.selectionChangeListener = selectionChangeListener;
    }

    public MarkPhotoView(Context context) {
        this(context, null);
    }

    public MarkPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        initDefaults();
        initPhotoView();
    }

    private void initDefaults() {
        labelOffset = ScreenUtils.dp2px(context, 26);
        currentStatus = context.getString(R.string.on_sale);
    }

    private void initPhotoView() {
        photoView = new PhotoView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER);
        attacher = new PhotoViewAttacher(photoView);
        attacher.setZoomable(true);
        attacher.setMediumScale(2);
        attacher.setMinimumScale(1);
        attacher.setMaximumScale(3);
        addView(photoView, new LayoutParams(-1, -1));
        attacher.setOnMatrixChangeListener(new MatrixChangeListener());
    }

    /**
     * Tells a zoom from a pan by comparing the current scale with the one seen on the previous
     * matrix change.
     */
    private class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {

        private float lastScale = 1;
        private float lastLeft, lastTop;

        @Override
        public void onMatrixChanged(RectF rect) {

            float scale = attacher.getScale();

            if (scale != lastScale) {

                //缩放的时候清除所有的标记
                removeViews(1, getChildCount() - 1);
                //重新绘制
                rebuildLabels();

            } else {
                //平移的时候只随着图片移动
                moveLabels(rect.left - lastLeft, rect.top - lastTop);

            }
            // Kept so the next pan is measured as a delta from this rectangle; without it, labels
            // would move by the image's full offset.
            lastLeft = rect.left;
            lastTop = rect.top;
            lastScale = scale;

        }
    }

    /**
     * Inflates one label, styles it by sell status and selection, and adds it at the image point
     * given by the tagging's x/y percentages. Needs a non-null display rectangle, so it can only
     * run after the image has been laid out.
     */
    private void addLabel(FloorBuildingInfoBean.DataBean.TaggingsBean tagging) {

        int green = R.drawable.green_triangle;
        int orange = R.drawable.orange_triangle;
        int orangeBackground = R.drawable.orange_label_background;
        int greenBackground = R.drawable.green_label_background;
        int position = tagging.position;

        RectF bound = attacher.getDisplayRect();
        if (bound == null) throw new IllegalStateException("必须在photoView显示图片后才能操作");

        View label = LayoutInflater.from(context).inflate(R.layout.layout_mark_info, this, false);
        // The position tag is read back by `onClick` and `selectLabel` to find which tagging a
        // label belongs to.
        label.setTag(position);
        FrameLayout.LayoutParams labelParams = (LayoutParams) label.getLayoutParams();

        TextView textView = (TextView) label.findViewById(R.id.tv_title);
        textView.setText(tagging.getName() + "栋");
        TextView tvState = (TextView) label.findViewById(R.id.tv_state);
        String stateString;
        // Status 0 takes the selection styling only when clicks are enabled; with clicks disabled
        // every on-sale label stays green. Statuses 1 and 2 ignore selection, and any other value
        // keeps the layout's default styling with a placeholder text.
        switch (tagging.getSellStatus()) {
            case 0://在售
                stateString = context.getString(R.string.on_sale);
                //可点击时，选中项的图标设置成橙色
                if (clickEnabled) {
                    ImageView iv_triangle = (ImageView) label.findViewById(R.id.iv_triangle);
                    iv_triangle.setImageResource(position == selectedIndex ? orange : green);
                    textView.setBackgroundResource(position == selectedIndex ? orangeBackground : greenBackground);
                    if (position == selectedIndex) {
                        tvState.setTextColor(Color.parseColor("#ff6600"));
                    }
                } else {
                    ImageView iv_triangle = (ImageView) label.findViewById(R.id.iv_triangle);
                    iv_triangle.setImageResource(R.drawable.green_triangle);
                    textView.setBackgroundResource(R.drawable.green_label_background);
                }

                break;
            case 1://已售罄
                stateString = context.getString(R.string.sold_out);
                ImageView iv_triangle = (ImageView) label.findViewById(R.id.iv_triangle);
                iv_triangle.setImageResource(R.drawable.gules_triangle);
                textView.setBackgroundResource(R.drawable.gules_label_background);
                break;
            case 2://待售
                stateString = context.getString(R.string.for_sale);
                ImageView ivTriangle = (ImageView) label.findViewById(R.id.iv_triangle);
                ivTriangle.setImageResource(R.drawable.gray_triangle);
                textView.setBackgroundResource(R.drawable.gray_label_background);

                break;
            default:
                stateString = "待定";
                break;
        }
        tvState.setText(stateString);

        //可点击时才添加点击事件
        if (clickEnabled) {
            label.setOnClickListener(new LabelClickListener(this, tagging, stateString));
        }

        //超过四个字时加宽标签
        if (textView.getText().length() > 4) {
            labelParams.width = ScreenUtils.dp2px(context, 100);
        } else {
            labelParams.width = ScreenUtils.dp2px(context, 70);
        }
        //通过图片百分比计算标签的位置
        float leftBound = bound.left;
        float topBound = bound.top;
        // Margins are screen pixels inside this frame. With a display rect left 10, top 0, width
        // 1000, height 800, xPer 0.25, yPer 0.5 and a 78px offset, the label gets leftMargin 260
        // and topMargin 322.
        labelParams.leftMargin = (int) Math.round(leftBound + bound.width() * tagging.getXPer());
        labelParams.topMargin = (int) Math.round(topBound + bound.height() * tagging.getYPer() - labelOffset);

        addView(label, labelParams);

    }

    /**
     * Forwards the current `selectedIndex` with the caller's values; `projId` is passed in the
     * listener's `thumbId` slot.
     */
    public void dispatchSelection(View v, String serialNumber, int projId, String buildingName, String floorName) {
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged(v, selectedIndex, serialNumber, projId, buildingName, floorName);
        }
    }

    /**
     * Null highlights the label at firstPosition without restoring the old one. Otherwise the
     * current label is restored using the status text it shows, then v is highlighted and its
     * status is kept.
     */
    public void selectLabel(View v, String currentStatus) {
        // Uses child `firstPosition + 1`, so a rebuild must already have set `firstPosition` to
        // something other than -1.
        if (v == null) {
            //无参数，恢复到第一栋
            v = getChildAt(firstPosition + 1);
            selectedIndex = firstPosition;
        } else {
            //恢复上一个选中的
            View oldFocus = getChildAt(selectedIndex + 1);
            String oldStatus = ((TextView) oldFocus.findViewById(R.id.tv_state)).getText().toString();
            if (oldStatus.equals(context.getString(R.string.sold_out))) {
                ImageView oldImageViewFocus = (ImageView) oldFocus.findViewById(R.id.iv_triangle);
                oldImageViewFocus.setImageResource(R.drawable.gules_triangle);
                TextView oldTextView = (TextView) oldFocus.findViewById(R.id.tv_title);
                oldTextView.setBackgroundResource(R.drawable.gules_label_background);
            } else if (oldStatus.equals(context.getString(R.string.for_sale))) {
                ImageView oldImageViewFocus = (ImageView) oldFocus.findViewById(R.id.iv_triangle);
                oldImageViewFocus.setImageResource(R.drawable.gray_triangle);
                TextView oldTextView = (TextView) oldFocus.findViewById(R.id.tv_title);
                oldTextView.setBackgroundResource(R.drawable.gray_label_background);
            } else {
                ImageView oldImageViewFocus = (ImageView) oldFocus.findViewById(R.id.iv_triangle);
                oldImageViewFocus.setImageResource(R.drawable.green_triangle);
                TextView oldTextView = (TextView) oldFocus.findViewById(R.id.tv_title);
                oldTextView.setBackgroundResource(R.drawable.green_label_background);
            }
            //恢复字体颜色为黑色
            TextView oldTvState = (TextView) oldFocus.findViewById(R.id.tv_state);
            oldTvState.setTextColor(Color.parseColor("#000000"));
            // The tag set in `addLabel` becomes the new selection, which later rebuilds use to
            // pick the highlight colours.
            selectedIndex = (int) v.getTag();
        }
        //聚焦
        TextView textView = (TextView) v.findViewById(R.id.tv_title);
        textView.setBackgroundResource(R.drawable.orange_label_background);
        //设置字体颜色为橙色
        TextView tvState = (TextView) v.findViewById(R.id.tv_state);
        tvState.setTextColor(Color.parseColor("#ff6600"));
        //将点击项的三角设置成橙色
        ImageView iv_triangle = (ImageView) v.findViewById(R.id.iv_triangle);
        iv_triangle.setImageResource(R.drawable.orange_triangle);
        // Stored after restoring.
        this.currentStatus = currentStatus;
    }

    /**
     * 禁用点击事件
     */
    public void disableClick() {
        clickEnabled = false;
    }

    public interface LoadingCompletedListener {
        void onLoadingCompleted();
    }

    public void setOnLoadingCompletedListener(LoadingCompletedListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * Positions count only taggings of the current thumb, so they stay dense. For thumb ids [5, 7,
     * 5] and `thumbId` 5, the first and third taggings get positions 0 and 1 and become children 1
     * and 2. The position is written into the tagging before `addLabel` reads it.
     */
    private void rebuildLabels() {

        if (taggings == null) return;
        //标签的position
        int position = 0;
        for (int i = 0; i < taggings.size(); i++) {

            FloorBuildingInfoBean.DataBean.TaggingsBean tagging = taggings.get(i);
            if (tagging.getThumbId() == thumbId) {
                tagging.position = position;
                addLabel(tagging);
                if (firstPosition == -1) {
                    firstPosition = position;
                }
                position++;
            }
        }
    }

    /**
     * 整体平移标签
     *
     * @param dx real x offset
     * @param dy real y offset
     */
    public final void moveLabels(float dx, float dy) {

        // Each axis's delta is zeroed when the image edge is already inside the view in the
        // direction of travel (for example, a leftward move while the image's left edge is right
        // of 0). The delta is then rounded to whole pixels for the margins.
        RectF bound = attacher.getDisplayRect();
        if (bound == null) throw new IllegalStateException("必须在photoView显示图片后才能操作");

        float top = bound.top;
        float left = bound.left;
        float right = bound.right;
        float leftDiff = bound.right - photoView.getWidth();
        float bottom = bound.bottom - photoView.getHeight();

        if (dx <= 0) {
            if (left > 0) { //到了左边界，后面不能平移了
                dx = 0;
            } else { //没到边界，最大只能魔移到右边
                dx = Math.min(-left, dx);
            }
        } else {
            if (leftDiff < 0) { //到了右边界，后面不能平移了
                dx = 0;
            } else { //没到边界，最大只能魔移到左边
                dx = -Math.min(leftDiff, -dx);
            }
        }

        if (dy <= 0) {
            if (top > 0) { //到了上边界，后面不能平移了
                dy = 0;
            } else { //没到边界，最大只能魔移到下边
                dy = Math.min(-top, dy);
            }
        } else {
            if (bottom < 0) { //到了下边界，后面不能平移了
                dy = 0;
            } else { //没到边界，最大只能魔移到右边
                dy = -Math.min(bottom, -dy);
            }
        }

        float scale = attacher.getScale();

        // The carried remainder joins the new delta. For example, 2.6 rounds to 3 and leaves -0.4;
        // the next 2.6 becomes 2.2, rounds to 2 and leaves 0.2.
        dx += residualX;
        dy += residualY;
        int stepX = Math.round(dx);
        int stepY = Math.round(dy);
        residualX = dx - stepX;
        residualY = dy - stepY;

        // Starts at 1 to skip the photo view. Steps are rounded per call and the remainder is
        // carried to the next call.
        for (int i = 1; i < getChildCount(); i++) {

            View label = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) label.getLayoutParams();
            //平移标签
            layoutParams.leftMargin += stepX;
            layoutParams.topMargin += stepY;
            label.setLayoutParams(layoutParams);

        }

    }

    public final void setSelectListener(OnMarkSelectListener listener) {
        selectListener = listener;
    }

    public void setBitmap(Bitmap bitmap) {
        // The layout listener is registered before the bitmap is set, so it is in place for the
        // layout pass that the new image triggers.
        getViewTreeObserver().addOnGlobalLayoutListener(new PhotoLayoutListener(this));
        this.bitmap = bitmap;
        photoView.setImageBitmap(this.bitmap);
    }

    /**
     * Kept so `recycle` can free the bitmap given to `setBitmap`.
     */
    private Bitmap bitmap;

    /**
     * Stores data only; labels appear on the next `invalidate` or zoom change. The selection goes
     * back to position 0.
     */
    public final void setData(List<FloorBuildingInfoBean.DataBean.TaggingsBean> taggings, int thumbId) {
        this.taggings = taggings;
        selectedIndex = 0;
        this.thumbId = thumbId;
    }

    @Override
    public void onClick(View v) {
        // The tag is the label's position, set in `addLabel`.
        int position = (int) v.getTag();
        if (selectListener != null) {
            selectListener.onMarkSelected(position);
        }
    }

    /**
     * Every invalidate drops all labels and rebuilds them from `taggings`. When there is no data
     * or no displayed image yet, the view is left with only the photo.
     */
    @Override
    public final void invalidate() {
        super.invalidate();
        removeViews(1, getChildCount() - 1);
        if (taggings == null || attacher.getDisplayRect() == null) return;
        rebuildLabels();
    }

    private void recycleBitmap() {
        // The reference is cleared only once this call has recycled the bitmap; an already
        // recycled bitmap is kept as is.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public void recycle() {
        recycleBitmap();
    }

}
