package com.selnebex.xiangzhu.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets a screen that sent the user to the login page carry on once the login is through.
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private final List<LoginStatusListener> listeners = new ArrayList<LoginStatusListener>();

    public interface LoginStatusListener {
        void onLoginStatusListener(boolean isLogin);
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void addLoginStatusListener(LoginStatusListener listener) {
        listeners.add(listener);
    }

    /**
     * Called by the login page when it closes. Each waiting listener hears the outcome once and is
     * then dropped, since it was added for that one login.
     */
    public void notifyLoginStatus(boolean isLogin) {
        List<LoginStatusListener> waiting = new ArrayList<LoginStatusListener>(listeners);
        listeners.clear();
        for (LoginStatusListener listener : waiting) {
            listener.onLoginStatusListener(isLogin);
        }
    }
}
