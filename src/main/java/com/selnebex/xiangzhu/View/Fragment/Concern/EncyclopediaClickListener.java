/*
 * Opens an encyclopedia entry in the shared web screen; there is one listener per title, each
 * holding its own entry.
 */
package com.selnebex.xiangzhu.View.Fragment.Concern;

import android.content.Intent;
import android.view.View;

import com.selnebex.xiangzhu.View.Activity.CommonWebActivity;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellUserPropertyMain;

/** An encyclopedia title: opens its page. */
class EncyclopediaClickListener implements View.OnClickListener {
    final MyRealEstateFragment fragment;
    final SellUserPropertyMain.DataEntity.Node7Entity entry;

    EncyclopediaClickListener(MyRealEstateFragment fragment, SellUserPropertyMain.DataEntity.Node7Entity entry) {
        this.fragment = fragment;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        // The entry's title is passed as the share title and its link as the page address, and the
        // fragment's context starts the screen.
        fragment.startActivity(new Intent(fragment.context, CommonWebActivity.class)
                .putExtra(CommonWebActivity.shareTitleKey, entry.getTitle())
                .putExtra(CommonWebActivity.urlKey, entry.getLink()));
    }
}
