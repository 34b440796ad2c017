/*
 * Pages older messages into the chat while the swipe-refresh spinner is shown. When the list is at
 * its top, no load is running and more data may exist, it fetches up to 20 messages older than the
 * adapter's first one. chatType 1 uses the single-chat query and any other value the group query.
 * It then refreshes the list and always stops the spinner.
 */
package com.rallarix.chat.activity;

import android.widget.Toast;

import com.rallarix.chat.R;
import com.easemob.chat.EMMessage;

import java.util.List;

/**
 * Task to load more message from database and refresh the list view.
 */
class LoadMoreMessagesTask implements Runnable {
    final ChatActivityHolder holder;

    LoadMoreMessagesTask(final ChatActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // All three guards must hold. Otherwise the no-more-messages toast appears, even when the
        // cause is only a running load or a list not scrolled to the top.
        if (holder.activity.listView.getFirstVisiblePosition() == 0 && !holder.activity.isLoading && holder.activity.haveMoreData) {
            List<EMMessage> messages;
            try {
                if (holder.activity.chatType == 1) {
                    // The id of the adapter's first message anchors the query for the next page of
                    // 20.
                    messages = holder.activity.conversation.loadMoreMsgFromDB(holder.activity.adapter.getMessage(0).getMsgId(),
                                                                    20);
                } else {
                    messages = holder.activity.conversation.loadMoreGroupMsgFromDB(holder.activity.adapter.getMessage(0).getMsgId(),
                                                                         20);
                }
            } catch (Exception exception) {
                // On any error the spinner stops and haveMoreData and isLoading stay unchanged, so
                // a later refresh tries again.
                holder.activity.swipeRefreshLayout.setRefreshing(false);
                return;
            }
            if (messages.size() > 0) {
                holder.activity.adapter.notifyDataSetChanged();
                // refreshSeekTo gets the index of the last loaded message, for example 19 for a
                // full page of 20.
                holder.activity.adapter.refreshSeekTo(messages.size() - 1);
                // A short page, for example 7 messages, clears haveMoreData. Later refreshes then
                // show the toast instead of querying.
                if (messages.size() != 20) {
                    holder.activity.haveMoreData = false;
                }
            } else {
                holder.activity.haveMoreData = false;
            }
            holder.activity.isLoading = false;
        } else {
            Toast.makeText(
                    holder.activity,
                    holder.activity.getResources()
                            .getString(
                                    R.string.no_more_messages),
                    Toast.LENGTH_SHORT).show();
        }
        holder.activity.swipeRefreshLayout.setRefreshing(false);
    }
}
