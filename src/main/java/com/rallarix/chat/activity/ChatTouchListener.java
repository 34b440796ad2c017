/*
 * Touching the message view collapses the chat activity's input area. It hides the keyboard and
 * the more, emoji and button panels, and puts the emoji toggle back to its normal icon.
 */
package com.rallarix.chat.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Chat message touch listener.
 */
class ChatTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    ChatTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.hideKeyboard();
        this.activity.morePanel.setVisibility(View.GONE);
        this.activity.emojiNormalButton.setVisibility(View.VISIBLE);
        this.activity.emojiCheckedButton.setVisibility(View.GONE);
        this.activity.emojiContainer.setVisibility(View.GONE);
        this.activity.buttonContainer.setVisibility(View.GONE);

        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
