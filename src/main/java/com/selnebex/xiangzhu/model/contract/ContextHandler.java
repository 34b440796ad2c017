/*
 * Lifecycle contract that receives an Android Context on attach and again on detach.
 */
package com.selnebex.xiangzhu.model.contract;

import android.content.Context;

public interface ContextHandler {
    void onAttach(Context context);

    void onDetach(Context context);

}
