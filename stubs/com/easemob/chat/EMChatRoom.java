/*
 * Stand-in for the Easemob chat SDK's EMChatRoom: a room of the in-process chat service, with its
 * members.
 */
package com.easemob.chat;

import java.util.LinkedHashSet;
import java.util.Set;

public class EMChatRoom {
    private final String id;
    private final String name;
    final Set<String> members = new LinkedHashSet<>();

    EMChatRoom(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
