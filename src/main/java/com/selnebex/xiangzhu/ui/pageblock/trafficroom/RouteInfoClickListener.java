/*
 * Forwards clicks on the route-info view to BottomRoutePanelImpl.onRouteInfoClick, for the panel
 * it was built with.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.view.View;

class RouteInfoClickListener
        implements View.OnClickListener {
    final BottomRoutePanelImpl panel;

    RouteInfoClickListener(BottomRoutePanelImpl bottomPanel) {
        panel = bottomPanel;
    }

    @Override
    public void onClick(View view) {
        panel.onRouteInfoClick();
    }
}
