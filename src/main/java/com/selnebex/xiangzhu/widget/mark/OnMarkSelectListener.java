package com.selnebex.xiangzhu.widget.mark;

/**
 * Told the position of the label that was tapped.
 */
public interface OnMarkSelectListener {

    void onMarkSelected(int position);
}
