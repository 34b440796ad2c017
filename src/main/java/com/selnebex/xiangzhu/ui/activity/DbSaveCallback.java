/*
 * Address callback that records each resolved address as a destination through
 * UserActionRecorder.INSTANCE, together with the key and group given when the callback was
 * created.
 */
package com.selnebex.xiangzhu.ui.activity;

import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.map.GeoCoderHelper;

class DbSaveCallback implements GeoCoderHelper.AddressListener {
    final MapPageActivity activity;
    final String key;
    final String group;

    DbSaveCallback(MapPageActivity activity, String key, String group) {
        this.activity = activity;
        this.key = key;
        this.group = group;
    }

    @Override
    public void onAddress(String address) {
        UserActionRecorder.INSTANCE.recordDestination(address, key, group);
    }
}
