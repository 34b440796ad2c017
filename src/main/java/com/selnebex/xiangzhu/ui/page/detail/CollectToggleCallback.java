/*
 * Handles the reply to an add or remove favourite request sent from the collect button. On status
 * 200 it flips the owner's collected flag, swaps the icon, posts a DeleteCollectionlEvent on the
 * default EventBus describing the change and replaces any showing toast with a new message. The
 * button, disabled when the request was sent, is made clickable again on success, on failure and
 * during the connectivity check.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.widget.Toast;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.BaseBean;
import com.selnebex.xiangzhu.model.event.DeleteCollectionlEvent;
import com.selnebex.xiangzhu.utils.AppUtils;
import com.selnebex.xiangzhu.utils.GsonUtil;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;
import com.selnebex.xiangzhu.utils.login.Result;

import de.greenrobot.event.EventBus;

class CollectToggleCallback extends ApiCallbackAdapter {
    final HouseDetailsView owner;

    CollectToggleCallback(HouseDetailsView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void success(Result result) {
        String dataString = result.getData().toString();
        BaseBean bean = GsonUtil.fromJson(dataString, BaseBean.class);
        if (bean.getStatus() == 200) {
            // The flag still holds the state from before the request, so true here means the item
            // was removed; the event gets type true and carries only the title as name.
            if (owner.collected) {
                owner.collected = false;
                owner.collectButton.setImageResource(R.drawable.building_attention);

                DeleteCollectionlEvent event1 = new DeleteCollectionlEvent();
                event1.name = owner.titleView.getText().toString();
                event1.type = true;
                EventBus.getDefault().post(event1);

                // Cancelling the previous toast first keeps rapid toggles from queueing several
                // messages.
                if (owner.toast != null) {
                    owner.toast.cancel();
                    owner.toast = null;
                }

                owner.toast = Toast
                        .makeText
                                (owner.context, owner.context.getString(R.string.user_collect_cancel), Toast.LENGTH_SHORT);
                owner.toast.show();
            }
            else {
                owner.collected = true;
                owner.collectButton.setImageResource(R.drawable.user_collected);

                // An addition also carries the project id as pageId, with type false.
                DeleteCollectionlEvent event2 = new DeleteCollectionlEvent();
                event2.name = owner.titleView.getText().toString();
                event2.pageId = owner.propertyId;
                event2.type = false;
                EventBus.getDefault().post(event2);

                if (owner.toast != null) {
                    owner.toast.cancel();
                    owner.toast = null;
                }

                owner.toast = Toast
                        .makeText
                                (owner.context, owner.context.getString(R.string.user_collect_success), Toast.LENGTH_SHORT);
                owner.toast.show();
            }
        }
        // Runs for every parsed reply, including statuses other than 200, which leave the state
        // untouched.
        owner.collectButton.setClickable(true);
    }

    @Override
    public void failed(Result result) {
        owner.collectButton.setClickable(true);
        if (result != null && result.getData() != null)
            AppUtils.log("" + result.getData());
    }

    @Override
    public boolean isConnected() {
        // Re-enabled as soon as connectivity is checked, before any reply arrives.
        owner.collectButton.setClickable(true);
        return NetworkUtils.isNetworkConnected(owner.getContext());
    }
}
