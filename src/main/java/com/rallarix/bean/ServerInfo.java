package com.rallarix.bean;

/**
 * A chat partner as the friend cache returns it: name, nick, avatar and the chat password field
 * that ChatFriendDao fills.
 */
public class ServerInfo {
    private String name;
    private String nick;
    private String avatar;
    private String password;

    public void setName(String name) {
        this.name = name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
