/*
 * Builds a chat screen from the intent extras and the chat service's conversation. In a one-to-one
 * chat, onCreate looks up the partner's nick in the friend database, then fills the list from the
 * conversation. In a chat room, neither the conversation nor the adapter is set up in onCreate, so
 * until they are, sendText and onEvent do nothing. The adapter rereads every message from the
 * conversation whenever it is notified, and sending, incoming events and the first fill all go
 * through refreshSeekTo.
 */
package com.rallarix.chat.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.rallarix.bean.ServerInfo;
import com.rallarix.chat.R;
import com.rallarix.chat.database.ChatFriendDao;
import com.rallarix.chat.database.ChatFriendDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen: a conversation with one user (extra "userId", the other side's chat id), titled
 * with the name that ChatUtils.startChat saved for them, or, with extra "chatType" 3, in the chat
 * room of that id, which the screen joins first. Pulling the list down loads older messages 20 at
 * a time.
 */
public class ChatActivity extends Activity implements EMEventListener {
    /**
     * Values of the "chatType" extra: an absent extra means 1, and any value other than 3 takes
     * the one-to-one branch in onCreate.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_CHATROOM = 3;

    /**
     * The other side's chat id or the room id; it is both the conversation key and the recipient
     * of every message sent.
     */
    String toChatUsername;
    EMChatRoom room;
    int chatType;

    View morePanel, emojiNormalButton, emojiCheckedButton, emojiContainer, buttonContainer;
    ListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    EditText input;

    boolean isLoading;
    boolean haveMoreData = true;
    /**
     * Null until initConversation runs; sendText checks it, so sending does nothing before then.
     */
    EMConversation conversation;
    MessageAdapter adapter;
    /**
     * Set only for a chat room, and removed from the chat manager again in onDestroy.
     */
    private ChatRoomListener roomListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        toChatUsername = getIntent().getStringExtra("userId");
        chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
        listView = (ListView) findViewById(R.id.list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        morePanel = findViewById(R.id.more);
        emojiNormalButton = findViewById(R.id.iv_emoticons_normal);
        emojiCheckedButton = findViewById(R.id.iv_emoticons_checked);
        emojiContainer = findViewById(R.id.ll_face_container);
        buttonContainer = findViewById(R.id.ll_btn_container);
        input = (EditText) findViewById(R.id.et_sendmessage);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces is empty and sendText returns without sending.
                sendText(input.getText().toString().trim());
            }
        });
        listView.setOnTouchListener(new ChatTouchListener(this));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posted to the list's message queue, so the refresh callback returns at once and
                // the task runs later on the UI thread.
                listView.post(new LoadMoreMessagesTask(new ChatActivityHolder(ChatActivity.this)));
            }
        });

        if (chatType == CHATTYPE_CHATROOM) {
            roomListener = new ChatRoomListener(this);
            EMChatManager.getInstance().addChatRoomChangeListener(roomListener);
            ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.chat_joining_room));
            // The progress dialog goes to the join callback together with the screen.
            EMChatManager.getInstance().joinChatRoom(toChatUsername, new JoinRoomCallback(this, dialog));
        } else {
            ChatFriendDbHelper friends = new ChatFriendDbHelper(this);
            // The database is opened only for this lookup and closed right after; a partner never
            // saved by startChat gives null, and the title then shows the raw chat id.
            ServerInfo friend = new ChatFriendDao(friends.getReadableDatabase()).getFriend(toChatUsername);
            friends.close();
            ((TextView) findViewById(R.id.name)).setText(friend == null ? toChatUsername : friend.getNick());
            initConversation();
            initListView();
        }
    }

    void initConversation() {
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        // Marking the messages read here lowers the count that ChatUtils.getUnreadCount reports.
        conversation.markAllMessagesAsRead();
    }

    void initListView() {
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        // The position is taken before refreshSeekTo reloads the messages: the new adapter still
        // holds its empty list, so it passes 0 - 1 = -1 and no item is selected.
        adapter.refreshSeekTo(adapter.getCount() - 1);
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void sendText(String text) {
        if (text.length() == 0 || conversation == null) {
            return;
        }
        // Addressed to the id; the chat type is changed only for a room and left at the library's
        // default otherwise.
        EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        if (chatType == CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        // The input is cleared before the result is known; onError only logs, so the text is not
        // put back.
        input.setText("");
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The service answers on its own thread: the list is refreshed on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // As in initListView, the count is read before the reload: with 5 messages
                        // and a sixth just sent, 4 is selected.
                        adapter.refreshSeekTo(adapter.getCount() - 1);
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                android.util.Log.d("ChatActivity", "send failure : " + code + " " + error);
            }
        });
    }

    /**
     * A message reaching the user: shown at once when it belongs to this conversation. Events come
     * on the service's thread, so the list is refreshed on the UI thread.
     */
    @Override
    public void onEvent(EMNotifierEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A room screen may get events before its adapter exists; the adapter is never set
                // without the conversation, so this check also guards the conversation.
                if (adapter != null) {
                    conversation.markAllMessagesAsRead();
                    adapter.refreshSeekTo(adapter.getCount() - 1);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is held only between onResume and onPause, so events that arrive while the
        // screen is paused are not shown through onEvent.
        EMChatManager.getInstance().registerEventListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EMChatManager.getInstance().unregisterEventListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a room screen joined and added a listener, so only it leaves the room and drops the
        // listener.
        if (chatType == CHATTYPE_CHATROOM) {
            EMChatManager.getInstance().leaveChatRoom(toChatUsername);
            EMChatManager.getInstance().removeChatRoomChangeListener(roomListener);
        }
    }

    /** The conversation's loaded messages, oldest first. */
    class MessageAdapter extends BaseAdapter {
        /**
         * Starts empty and is replaced by the conversation's list on each notify.
         */
        private List<EMMessage> messages = new ArrayList<EMMessage>();

        EMMessage getMessage(int position) {
            return messages.get(position);
        }

        /** Reloads the messages and scrolls to the given one. */
        void refreshSeekTo(int position) {
            notifyDataSetChanged();
            if (position >= 0) {
                listView.setSelection(position);
            }
        }

        @Override
        public void notifyDataSetChanged() {
            // Every notify, whoever calls it, rereads the conversation, so the list always mirrors
            // it.
            messages = conversation.getAllMessages();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is offered; each recycled row gets both of its
            // texts set again.
            if (convertView == null) {
                convertView = View.inflate(ChatActivity.this, R.layout.chat_message_item, null);
            }
            EMMessage message = messages.get(position);
            ((TextView) convertView.findViewById(R.id.tv_userid)).setText(message.getFrom());
            ((TextView) convertView.findViewById(R.id.tv_chatcontent)).setText(message.getBody().getMessage());
            return convertView;
        }
    }
}
