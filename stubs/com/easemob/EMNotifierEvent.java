/*
 * Stand-in for the Easemob chat SDK's EMNotifierEvent: what reached the user (a message while
 * logged in, or the messages kept for them while logged out) and its data (the message, or the
 * list of them).
 */
package com.easemob;

public class EMNotifierEvent {
    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }

    public enum Event {
        EventNewMessage, EventOfflineMessage
    }
}
