/*
 * Stand-in for the Easemob chat SDK's EMChatRoomChangeListener: hears who joins and leaves the chat
 * rooms.
 */
package com.easemob;

public interface EMChatRoomChangeListener {
    void onChatRoomDestroyed(String roomId, String roomName);

    void onMemberJoined(String roomId, String participant);

    void onMemberExited(String roomId, String roomName, String participant);

    void onMemberKicked(String roomId, String roomName, String participant);
}
