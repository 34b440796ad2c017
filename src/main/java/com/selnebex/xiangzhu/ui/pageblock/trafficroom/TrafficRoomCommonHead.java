/*
 * Header bar of the traffic room page: a back button, a title that doubles as the search entry,
 * and a message icon reflecting chat state. A click on the title posts EventBus events carrying
 * the current title text; back either finishes the attached activity or defers to a registered
 * listener. attachActivity must be called after the views are bound and before any click, and it
 * registers a broadcast receiver that updates the message icon until unregisterNewsReceiver is
 * called.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallarix.chat.ChatApplication;
import com.rallarix.chathelper.ChatUtils;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.event.BottomBuildingListVisibleEvent;
import com.selnebex.xiangzhu.model.event.SearchBarEditClickedEvent;
import com.selnebex.xiangzhu.utils.OnlineChatHelper;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.traffic_room_page_cv_common_head)
public class TrafficRoomCommonHead extends RelativeLayout {

    @ViewById(R.id.goBack)
    ImageButton goBackButton;
    @ViewById(R.id.titleMiddle)
    TextView titleView;
    @ViewById(R.id.message)
    ImageView messageButton;
    @ViewById(R.id.headMiddle)
    LinearLayout headLayout;
    private NewsReceiver newsReceiver;
    /**
     * When set, replaces the default back behaviour of finishing the activity.
     */
    BaseTitlePageButtonListener listener;
    Activity activity;

    public TrafficRoomCommonHead(Context context) {
        this(context, null);
    }

    public TrafficRoomCommonHead(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrafficRoomCommonHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    void initViews() {
        newsReceiver = new NewsReceiver();
        headLayout.requestFocus();
    }

    @Click(R.id.headMiddle)
    void onSearchClicked() {
        // The visibility event is posted before the search event, and the search text is the title
        // currently shown.
        EventBus.getDefault().post(new BottomBuildingListVisibleEvent(4));
        SearchBarEditClickedEvent event = new SearchBarEditClickedEvent();
        event.pageId = 1030;
        event.searchText = titleView.getText().toString();
        EventBus.getDefault().post(event);
    }

    @Click(R.id.goBack)
    void onBackClicked() {
        // Dereferences activity when no listener is set, so attachActivity must have been called
        // first.
        if (listener == null) activity.finish();
        else listener.onButtonClick();
    }

    @Click(R.id.message)
    void onMessageClicked() {
        OnlineChatHelper.startChatOrLogin(activity);
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selnebex.xiangzhu.news");
        // The receiver stays registered on this activity until unregisterNewsReceiver is called,
        // which unregisters from the activity stored here.
        activity.registerReceiver(newsReceiver, filter);
    }

    public void setTitleMiddle(String text) {
        titleView.setText(text);
    }

    public String getTitleMiddle() {
        return titleView.getText().toString();
    }

    public void refreshMessageIcon() {
        // The unread count is queried only when logged in, since && stops at a false first
        // operand; otherwise the plain icon is shown.
        if (ChatApplication.isLoggedIn && new ChatUtils(activity).getUnreadCount() > 0)
            messageButton.setImageResource(R.drawable.massage);
        else messageButton.setImageResource(R.drawable.user_massage);
    }

    public void unregisterNewsReceiver() {
        activity.unregisterReceiver(newsReceiver);
    }

    public void setBaseTitlePageButtonListener(BaseTitlePageButtonListener listener) {
        this.listener = listener;
    }

    class NewsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without the news extra counts as false and resets the icon to the plain
            // one.
            boolean news = intent.getBooleanExtra("news", false);
            if (news) messageButton.setImageResource(R.drawable.massage);
            else messageButton.setImageResource(R.drawable.user_massage);
        }
    }

    public interface BaseTitlePageButtonListener {
        void onButtonClick();
    }
}
