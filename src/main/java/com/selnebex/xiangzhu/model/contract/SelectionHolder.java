/*
 * Contract for one chosen TripMode among a list; GridComputingConditions maps its modeName to a
 * digit code.
 */
package com.selnebex.xiangzhu.model.contract;

import com.selnebex.xiangzhu.model.filter.TripMode;

import java.util.ArrayList;

public interface SelectionHolder {
    void setSelection(TripMode option);

    ArrayList<TripMode> getSelectionList();

    TripMode getSelection();
}
