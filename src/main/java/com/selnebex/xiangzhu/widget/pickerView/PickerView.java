/*
 * Draws a vertical wheel picker: adapter items are projected onto a half cylinder, and the item
 * between two divider lines is drawn with the selected paint. `onMeasure` derives item height from
 * text bounds and view height from the slot count. `onDraw` turns `scrollOffset`, measured from
 * the anchor item `selectedIndex`, into a center item and a rotation angle per slot. Finger drags
 * change `scrollOffset` directly. On release, snapping or fling animation runs as a task on a
 * single-thread scheduled executor, with one task live at a time via `scheduledTask`.
 * `currentItem` is updated while drawing, so it reflects the last frame.
 */
package com.selnebex.xiangzhu.widget.pickerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.selnebex.xiangzhu.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PickerView
        extends View {
    public enum ScrollState {
        CLICK, FLING, DAGGLE
    }

    /**
     * The one running animation task; each new snap or fling cancels it first, so two tasks never
     * move `scrollOffset` together.
     */
    private ScheduledFuture<?> scheduledTask;
    Context context;
    Handler handler;
    int viewWidth;
    /**
     * Arc covered by `visibleItemCount - 1` item heights, treated as half a circle's
     * circumference.
     */
    int arcLength;
    int viewHeight;
    int radius;
    private GestureDetector gestureDetector;
    Paint normalPaint;
    Paint selectedPaint;
    Paint dividerPaint;
    int normalColor = Color.parseColor("#999999");
    int selectedColor = Color.parseColor("#333333");
    int dividerColor = Color.parseColor("#999999");
    int textSize = getResources().getDimensionPixelSize(R.dimen.pickerview_textsize);
    PickerAdapter adapter;
    int centerIndex;
    /**
     * Whole items scrolled past the anchor, truncated toward zero; recomputed each draw.
     */
    int itemOffset;
    /**
     * Anchor item for `scrollOffset == 0`. It stays -1 until `measureLayout` picks a default or
     * `setCurrentItem` sets one.
     */
    int selectedIndex;
    int widthSpec;
    private int currentItem;
    OnItemSelectedListener itemSelectedListener;
    /**
     * Runs snap and fling tasks off the UI thread. It is shut down on detach and recreated on
     * demand by `liveExecutor`.
     */
    ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Vertical squash applied to text drawn with the normal paint outside the dividers.
     */
    private static final float CLIPPED_SCALE = 0.8F;
    static final float LINE_SPACING_MULTIPLIER = 1.8F;
    private static final float TEXT_BASELINE_OFFSET = 6.0F;
    /**
     * Name of an optional no-argument method that `getItemText` calls by reflection for display
     * text.
     */
    private static final String PICKER_VIEW_TEXT_GETTER = "getPickerViewText";
    /**
     * Slots laid out around the half circle, including the two at the ends whose angle puts them
     * out of view; `setVisibleItems` sets it to `2 * count + 1`.
     */
    int visibleItemCount = 11;
    /**
     * Space in pixels above and below each item's text; -1 keeps the 1.8 line spacing.
     */
    int itemPadding = -1;
    /**
     * Pixels scrolled from the anchor; dragging the finger up makes it larger and moves later
     * items toward the center.
     */
    int scrollOffset;
    /**
     * Pixels the next snap task moves by, set either by the tap position in `onTouchEvent` or by
     * rounding in `snapToItem`.
     */
    private int scrollDelta = 0;
    /**
     * Baseline for the optional label text, vertically centred with the same offset as the
     * selected item's text.
     */
    float labelY;
    int maxTextWidth;
    int maxTextHeight;
    private float lastTouchY = 0.0F;
    long touchDownTime = 0L;
    boolean cyclic;
    float itemHeight;
    float dividerTop;
    float dividerBottom;
    private String label;
    private int gravity = Gravity.CENTER;
    private int selectedTextX = 0;
    private int normalTextX = 0;
    boolean textSizeFixed;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Styled attributes are read before `init` so the paints built in `initPaints` use the
            // configured colours instead of the defaults.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.wheelview, 0, 0);
            this.gravity = ta.getInt(R.styleable.wheelview_pickerGravity, Gravity.CENTER);
            this.normalColor = ta.getColor(R.styleable.wheelview_textColorOut, this.normalColor);
            this.selectedColor = ta.getColor(R.styleable.wheelview_textColorCenter, this.selectedColor);
            this.dividerColor = ta.getColor(R.styleable.wheelview_dividerColor, this.dividerColor);
            ta.recycle();
        }
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.handler = new PickerHandler(this);
        this.gestureDetector = new GestureDetector(context, new PickerGestureListener(this));

        this.gestureDetector.setIsLongpressEnabled(false);

        // Cyclic by default; `measureLayout` then starts at the middle item instead of item 0.
        this.cyclic = true;
        this.scrollOffset = 0;
        this.selectedIndex = -1;

        initPaints();
    }

    private void initPaints() {
        this.normalPaint = new Paint();
        this.normalPaint.setColor(this.normalColor);
        this.normalPaint.setAntiAlias(true);
        this.normalPaint.setTypeface(Typeface.MONOSPACE);
        this.normalPaint.setTextSize(this.textSize);

        this.selectedPaint = new Paint();
        this.selectedPaint.setColor(this.selectedColor);
        this.selectedPaint.setAntiAlias(true);
        this.selectedPaint.setTextScaleX(1.1F);
        this.selectedPaint.setTypeface(Typeface.MONOSPACE);
        this.selectedPaint.setTextSize(this.textSize);

        this.dividerPaint = new Paint();
        this.dividerPaint.setColor(this.dividerColor);
        this.dividerPaint.setAntiAlias(true);

        // Layer type 1 is the software layer, used for the canvas clip and scale calls in
        // `onDraw`.
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(1, null);
        }
    }

    /**
     * Derives all geometry from the item height. With itemHeight 36 and 11 slots: arcLength 360,
     * viewHeight 229, radius 114, dividers at 96.5 and 132.5. If no anchor is set, a cyclic wheel
     * of 10 items starts at item 5 and a non-cyclic wheel at item 0. Does nothing without an
     * adapter.
     */
    private void measureLayout() {
        if (this.adapter == null) {
            return;
        }
        computeItemSize();

        this.arcLength = ((int) (this.itemHeight * (this.visibleItemCount - 1)));

        this.viewHeight = ((int) (2 * this.arcLength / 3.141592653589793D));
        this.radius = ((int) (this.arcLength / 3.141592653589793D));

        // Before the first measure `widthSpec` is 0, so width stays 0 until `onMeasure` runs.
        this.viewWidth = View.MeasureSpec.getSize(this.widthSpec);

        this.dividerTop = ((this.viewHeight - this.itemHeight) / 2.0F);
        this.dividerBottom = ((this.viewHeight + this.itemHeight) / 2.0F);

        this.labelY = ((this.viewHeight + this.maxTextHeight) / 2.0F - TEXT_BASELINE_OFFSET);
        if (this.selectedIndex == -1) {
            if (this.cyclic) {
                this.selectedIndex = ((this.adapter.getItemsCount() + 1) / 2);
            } else {
                this.selectedIndex = 0;
            }
        }
        this.centerIndex = this.selectedIndex;
    }

    /**
     * `maxTextWidth` and `maxTextHeight` only grow and are not reset here, so they keep the
     * largest sizes seen across adapters. Height is measured from a fixed two-character sample,
     * not from the items, so every item gets the same line height.
     */
    private void computeItemSize() {
        Rect rect = new Rect();
        for (int i = 0; i < this.adapter.getItemsCount(); i++) {
            @SuppressWarnings("rawtypes") Object item = this.adapter.getItem(i);

            String itemText = getItemText(item);
            this.selectedPaint.getTextBounds(itemText, 0, itemText.length(), rect);
            int textWidth = rect.width();
            if (textWidth > this.maxTextWidth) {
                this.maxTextWidth = textWidth;
            }
            itemText = "星期";
            this.selectedPaint.getTextBounds(itemText, 0, 2, rect);
            int h = rect.height();
            if (h > this.maxTextHeight) {
                this.maxTextHeight = h;
            }
        }
        // Both modes agree for a 20px text height: 1.8 × 20 = 36, and with padding 8, 20 + 16 =
        // 36.
        this.itemHeight = this.itemPadding < 0 ? LINE_SPACING_MULTIPLIER * this.maxTextHeight
                : this.maxTextHeight + 2 * this.itemPadding;
    }

    void snapToItem(ScrollState scrollState) {
        cancelScheduled();

        if ((scrollState == ScrollState.FLING) || (scrollState == ScrollState.DAGGLE)) {
            // Double modulo gives the positive remainder within an item even for negative offsets.
            // With itemHeight 36: offset 50 gives remainder 14, below half, so delta -14 lands on
            // 36; offset -50 gives remainder 22, so delta 14 lands on -36. A CLICK keeps the delta
            // that `onTouchEvent` set from the tap.
            this.scrollDelta = ((int) ((this.scrollOffset % this.itemHeight + this.itemHeight) % this.itemHeight));
            if (this.scrollDelta > this.itemHeight / 2.0F) {
                this.scrollDelta = ((int) (this.itemHeight - this.scrollDelta));
            } else {
                this.scrollDelta = (-this.scrollDelta);
            }
        }
        // Starts immediately and repeats every 10 ms until the task is cancelled.
        this.scheduledTask = liveExecutor().scheduleWithFixedDelay(new SmoothScrollTask(this, this.scrollDelta), 0L, 10L, TimeUnit.MILLISECONDS);
    }

    /**
     * Same single-task rule as snapping, but steps a fling from the release velocity every 5 ms.
     */
    protected final void smoothScrollBy(final float velocityY) {
        cancelScheduled();
        this.scheduledTask = liveExecutor().scheduleWithFixedDelay(new FlingTask(this, velocityY), 0L, 5L,
                TimeUnit.MILLISECONDS);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void onDraw(Canvas canvas) {
        if (this.adapter != null) {
            Object[] itemsVisible = new Object[this.visibleItemCount];
            this.itemOffset = ((int) (this.scrollOffset / this.itemHeight));
            try {
                // `%` binds before `+`. With 10 items, anchor 5 and offset 13, the center is 5 + 3
                // = 8. With zero items the integer modulo throws, which is caught, and the center
                // keeps its old value.
                this.centerIndex = (this.selectedIndex + this.itemOffset % this.adapter.getItemsCount());
            } catch (ArithmeticException e) {
                System.out.println("出错了！adapter.getItemsCount() == 0，联动数据不匹配");
            }
            if (!this.cyclic) {
                if (this.centerIndex < 0) {
                    this.centerIndex = 0;
                }
                if (this.centerIndex > this.adapter.getItemsCount() - 1) {
                    this.centerIndex = (this.adapter.getItemsCount() - 1);
                }
            } else {
                if (this.centerIndex < 0) {
                    this.centerIndex += this.adapter.getItemsCount();
                }
                if (this.centerIndex > this.adapter.getItemsCount() - 1) {
                    this.centerIndex -= this.adapter.getItemsCount();
                }
            }
            int counter = 0;
            int index;
            int bottomItem;
            while (counter < this.visibleItemCount) {
                // Slot `visibleItemCount / 2` is the center. With 11 slots, slot 0 shows
                // `centerIndex - 5` and slot 10 shows `centerIndex + 5`.
                index = this.centerIndex - (this.visibleItemCount / 2 - counter);
                if (this.cyclic && this.adapter.getItemsCount() > 0) {
                    itemsVisible[counter] = this.adapter.getItem(getLoopIndex(index));
                } else {
                    if (index < 0) {
                        // Outside the list on a non-cyclic wheel, slots hold empty strings;
                        // `indexOf` later returns -1 for them and they leave `currentItem`
                        // unchanged.
                        itemsVisible[counter] = "";
                    } else if (index > this.adapter.getItemsCount() - 1) {
                        itemsVisible[counter] = "";
                    } else {
                        itemsVisible[counter] = this.adapter.getItem(index);
                    }
                }
                counter++;
            }
            canvas.drawLine(0.0F, this.dividerTop, this.viewWidth, this.dividerTop, this.dividerPaint);
            canvas.drawLine(0.0F, this.dividerBottom, this.viewWidth, this.dividerBottom, this.dividerPaint);
            if (this.label != null) {
                // Right-aligned label, inset 6px from the view's right edge.
                bottomItem = this.viewWidth - measureTextWidth(this.selectedPaint, this.label);
                canvas.drawText(this.label, bottomItem - 6.0F, this.labelY, this.selectedPaint);
            }
            for (counter = 0; counter < this.visibleItemCount; counter++) {
                canvas.save();
                float itemHeight = this.itemHeight;

                // Angle runs 0 to π across the slots, shifted back by the partial-item scroll.
                // With itemHeight 36, arcLength 360 and no remainder, slot 5 gets π/2, the front
                // of the wheel.
                double angle = (itemHeight * counter - (int) (this.scrollOffset % this.itemHeight)) * 3.141592653589793D / this.arcLength;

                float angleDegree = (float) (90.0D - angle / 3.141592653589793D * 180.0D);
                // Slots at or past the top or bottom of the half circle are skipped; the restore
                // pairs with the save above.
                if ((angleDegree >= 90.0F) || (angleDegree <= -90.0F)) {
                    canvas.restore();
                } else {
                    @SuppressWarnings("rawtypes")
                    String contentText = getItemText(itemsVisible[counter]);

                    measureSelectedX(contentText);
                    measureNormalX(contentText);

                    // Vertical position of the slot's text top on the projected circle, raised by
                    // half the text height times sin(angle). With radius 114, text height 20 and
                    // angle π/2, it is 104.
                    float translateValue = (float) (this.radius - Math.cos(angle) * this.radius - Math.sin(angle) * this.maxTextHeight / 2.0D);

                    canvas.translate(0.0F, translateValue);
                    // Squashes the text by sin(angle), so items flatten toward the wheel's top and
                    // bottom.
                    canvas.scale(1.0F, (float) Math.sin(angle));

                    // Text crossing the top divider is drawn twice with clips: the part above the
                    // divider uses the squashed normal paint, the part below uses the selected
                    // paint.
                    if ((translateValue <= this.dividerTop) && (this.maxTextHeight + translateValue >= this.dividerTop)) {
                        canvas.save();
                        canvas.clipRect(0.0F, 0.0F, this.viewWidth, this.dividerTop - translateValue);
                        canvas.scale(1.0F, (float) Math.sin(angle) * CLIPPED_SCALE);
                        canvas.drawText(contentText, this.normalTextX, this.maxTextHeight, this.normalPaint);
                        canvas.restore();
                        canvas.save();
                        canvas.clipRect(0.0F, this.dividerTop - translateValue, this.viewWidth, (int) itemHeight);
                        canvas.scale(1.0F, (float) Math.sin(angle) * 1.0F);
                        canvas.drawText(contentText, this.selectedTextX, this.maxTextHeight - TEXT_BASELINE_OFFSET, this.selectedPaint);
                        canvas.restore();
                    } else if ((translateValue <= this.dividerBottom) && (this.maxTextHeight + translateValue >= this.dividerBottom)) {
                        canvas.save();
                        canvas.clipRect(0.0F, 0.0F, this.viewWidth, this.dividerBottom - translateValue);
                        canvas.scale(1.0F, (float) Math.sin(angle) * 1.0F);
                        canvas.drawText(contentText, this.selectedTextX, this.maxTextHeight - TEXT_BASELINE_OFFSET, this.selectedPaint);
                        canvas.restore();
                        canvas.save();
                        canvas.clipRect(0.0F, this.dividerBottom - translateValue, this.viewWidth, (int) itemHeight);
                        canvas.scale(1.0F, (float) Math.sin(angle) * CLIPPED_SCALE);
                        canvas.drawText(contentText, this.normalTextX, this.maxTextHeight, this.normalPaint);
                        canvas.restore();
                    } else if ((translateValue >= this.dividerTop) && (translateValue + this.maxTextHeight <= this.dividerBottom)) {
                        canvas.clipRect(0, 0, this.viewWidth, (int) itemHeight);

                        canvas.drawText(contentText, this.selectedTextX, this.maxTextHeight - TEXT_BASELINE_OFFSET, this.selectedPaint);
                        int itemIndex = this.adapter.indexOf(itemsVisible[counter]);
                        if (itemIndex != -1) {
                            this.currentItem = itemIndex;
                        }
                    } else {
                        canvas.save();
                        canvas.clipRect(0, 0, this.viewWidth, (int) itemHeight);

                        canvas.scale(1.0F, (float) Math.sin(angle) * CLIPPED_SCALE);

                        canvas.drawText(contentText, this.normalTextX, this.maxTextHeight, this.normalPaint);
                        canvas.restore();
                    }
                    // Pairs with the save at the start of this slot, undoing its translate and
                    // scale before the next slot.
                    canvas.restore();
                }
            }
        }
    }

    // 循环模式下把越界的下标折回到有效范围
    private int getLoopIndex(int index) {
        if (index < 0) {
            index = getLoopIndex(this.adapter.getItemsCount() + index);
        } else if (index > this.adapter.getItemsCount() - 1) {
            index = getLoopIndex(index - this.adapter.getItemsCount());
        }
        return index;
    }

    /**
     * Uses `getPickerViewText()` when the item's class has that public no-argument method, else
     * `toString()`. Any reflection failure falls back to `toString()`. `item` must not be null,
     * because `toString()` runs outside the try.
     */
    private String getItemText(Object item) {
        String itemText = item.toString();
        try {
            Class<? extends Object> objClz = item.getClass();
            Method method = objClz.getMethod(PICKER_VIEW_TEXT_GETTER);
            Object viewText = method.invoke(item);
            itemText = viewText.toString();
        } catch (NoSuchMethodException e) {
        } catch (InvocationTargetException e) {
        } catch (IllegalAccessException e) {
        } catch (Exception e) {
        }
        return itemText;
    }

    private void measureSelectedX(String contentText) {
        Rect rect = new Rect();
        this.selectedPaint.getTextBounds(contentText, 0, contentText.length(), rect);
        switch (this.gravity) {
            case Gravity.CENTER:
                // Centered x is half the free width: a 60px text in a 300px view starts at 120.
                // Gravity values other than center, left or right keep the previous x.
                this.selectedTextX = ((int) ((this.viewWidth - rect.width()) * 0.5D));
                break;
            case Gravity.LEFT:
                this.selectedTextX = 0;
                break;
            case Gravity.RIGHT:
                this.selectedTextX = (this.viewWidth - rect.width());
                break;
        }
    }

    private void measureNormalX(String contentText) {
        Rect rect = new Rect();
        this.normalPaint.getTextBounds(contentText, 0, contentText.length(), rect);
        switch (this.gravity) {
            case Gravity.CENTER:
                this.normalTextX = ((int) ((this.viewWidth - rect.width()) * 0.5D));
                break;
            case Gravity.LEFT:
                this.normalTextX = 0;
                break;
            case Gravity.RIGHT:
                this.normalTextX = (this.viewWidth - rect.width());
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height comes from the wheel geometry, not from `heightMeasureSpec`; only the width spec
        // is used.
        this.widthSpec = widthMeasureSpec;
        measureLayout();
        setMeasuredDimension(this.viewWidth, this.viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = this.gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            // Action 0 is ACTION_DOWN: it stops any running animation and starts timing the press
            // for telling a tap from a drag.
            case 0:
                this.touchDownTime = System.currentTimeMillis();
                cancelScheduled();
                this.lastTouchY = event.getRawY();
                break;
            case 2:
                float dy = this.lastTouchY - event.getRawY();
                this.lastTouchY = event.getRawY();
                // Finger moving up by 12px makes dy 12 and raises the offset by 12.
                this.scrollOffset = ((int) (this.scrollOffset + dy));

                if (!this.cyclic) {
                    // Non-cyclic limits put the first or last item at the center: with 10 items,
                    // anchor 0 and itemHeight 36, they are 0 and 324. Within 0.3 of an item of a
                    // limit, the limit moves to the previous offset, so further movement toward
                    // that end is rejected.
                    float minY = 0 - this.selectedIndex * this.itemHeight;

                    float maxY = (this.adapter.getItemsCount() - 1 - this.selectedIndex) * this.itemHeight;
                    if (this.scrollOffset - this.itemHeight * 0.3D < minY) {
                        minY = this.scrollOffset - dy;
                    } else if (this.scrollOffset + this.itemHeight * 0.3D > maxY) {
                        maxY = this.scrollOffset - dy;
                    }
                    if (this.scrollOffset < minY) {
                        this.scrollOffset = ((int) minY);
                    } else if (this.scrollOffset > maxY) {
                        this.scrollOffset = ((int) maxY);
                    }
                }
                break;
            default:
                // Runs for other actions such as release, and only when the gesture detector
                // reports it did not handle the event. Inverts the wheel projection to find which
                // slot was touched.
                if (!ret) {
                    float yLocation = event.getY();

                    // Arc length from the top of the wheel to the touch point; a touch at y =
                    // radius gives a quarter turn, about 179px for radius 114.
                    double yl = Math.acos((this.radius - yLocation) / this.radius) * this.radius;

                    int circlePosition = (int) ((yl + this.itemHeight / 2.0F) / this.itemHeight);

                    float extraOffset = (this.scrollOffset % this.itemHeight + this.itemHeight) % this.itemHeight;

                    // Delta that brings the touched slot to the center, less the current
                    // partial-item offset. A touch at the center slot gives just the negative
                    // remainder, which snaps in place.
                    this.scrollDelta = ((int) ((circlePosition - this.visibleItemCount / 2) * this.itemHeight - extraOffset));
                    // Presses longer than 120 ms count as drags and snap to the nearest item;
                    // shorter ones scroll to the tapped slot.
                    if (System.currentTimeMillis() - this.touchDownTime > 120L) {
                        snapToItem(ScrollState.DAGGLE);
                    } else {
                        snapToItem(ScrollState.CLICK);
                    }
                }
                break;
        }
        // Redraws after every event and consumes it, so the view keeps receiving the rest of the
        // gesture.
        invalidate();
        return true;
    }

    protected final void postItemSelected() {
        if (this.itemSelectedListener != null) {
            // Posted to the UI thread with a 200 ms delay, and only when a listener is set.
            postDelayed(new ItemSelectedRunnable(this), 200L);
        }
    }

    public void cancelScheduled() {
        if ((this.scheduledTask != null) && (!this.scheduledTask.isCancelled())) {
            // Cancel with interrupt; the field is cleared so the next start does not see a stale
            // task.
            this.scheduledTask.cancel(true);
            this.scheduledTask = null;
        }
    }

    private ScheduledExecutorService liveExecutor() {
        // After detach the executor is shut down; making a new one lets a reattached view animate
        // again.
        if (this.executor.isShutdown()) {
            this.executor = Executors.newSingleThreadScheduledExecutor();
        }
        return this.executor;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelScheduled();
        // Stops the executor thread so no task keeps running against a detached view.
        this.executor.shutdownNow();
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public final void setTextSize(float textSize) {
        if ((textSize > 0.0F) && (!this.textSizeFixed)) {
            // Size is scaled by display density: 16 at density 3 gives 48px. Item height is only
            // recomputed at the next measure.
            this.textSize = ((int) (this.context.getResources().getDisplayMetrics().density * textSize));
            this.normalPaint.setTextSize(this.textSize);
            this.selectedPaint.setTextSize(this.textSize);
        }
    }

    /**
     * About count items show on the front of the wheel: 2 * count + 1 slots span its half turn,
     * so the default 11 slots show 5.
     */
    public void setVisibleItems(int count) {
        this.visibleItemCount = count * 2 + 1;
        // The arc, radius and view height depend on the slot count, so the view must be measured
        // again.
        requestLayout();
    }

    public void setItemPadding(int itemPadding) {
        this.itemPadding = itemPadding;
        requestLayout();
    }

    public final void setCurrentItem(int currentItem) {
        this.selectedIndex = currentItem;
        // Zeroing the offset makes the new anchor the center item. `currentItem` only follows on
        // the next draw.
        this.scrollOffset = 0;

        invalidate();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public final void setAdapter(PickerAdapter adapter) {
        this.adapter = adapter;
        // Geometry is recomputed at once using the last width spec, but `selectedIndex` is kept
        // from the previous adapter.
        measureLayout();

        invalidate();
    }

    public final PickerAdapter getAdapter() {
        return this.adapter;
    }

    public int getItemsCount() {
        if (this.adapter != null) {
            return this.adapter.getItemsCount();
        }
        return 0;
    }

    public final int getCurrentItem() {
        // The index found in the last drawn frame, not the anchor set by `setCurrentItem`.
        return this.currentItem;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setGravity(int mGravity) {
        this.gravity = mGravity;
    }

    public int measureTextWidth(Paint paint, String text) {
        if ((text == null) || (text.length() <= 0)) {
            return 0;
        }
        int len = text.length();
        float[] widths = new float[len];
        paint.getTextWidths(text, widths);
        int textWidth = 0;
        for (int j = 0; j < len; j++) {
            // Each character's width is rounded up before summing: two characters of 10.2px give
            // 22.
            textWidth = (int) (Math.ceil(widths[j]) + textWidth);
        }
        return textWidth;
    }
}
