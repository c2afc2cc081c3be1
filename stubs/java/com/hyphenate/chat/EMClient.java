// Stand-in for Hyphenate (chat service): accounts and session in memory; notifyDisconnected(int) is the service reporting a lost connection (206: signed in on another device).
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, String> accounts = new HashMap<String, String>();
    private final List<EMConnectionListener> listeners = new ArrayList<EMConnectionListener>();
    private String currentUser;
    private boolean connected;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Accounts are kept only in this in-memory map, so they are gone when the process ends,
     * whereas Hyphenate registers them on its server.
     */
    public synchronized void createAccount(String user, String pwd) throws HyphenateException {
        if (accounts.containsKey(user)) {
            throw new HyphenateException(203, "user already exist");
        }
        accounts.put(user, pwd);
    }

    /**
     * Login is decided by the in-memory accounts alone, with no network call.
     */
    public void login(final String user, final String pwd, final EMCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String known;
                synchronized (EMClient.this) {
                    known = accounts.get(user);
                    if (known != null && known.equals(pwd)) {
                        currentUser = user;
                        connected = true;
                    }
                }
                if (known == null) {
                    callback.onError(204, "user not found");
                } else if (!known.equals(pwd)) {
                    callback.onError(202, "invalid password");
                } else {
                    callback.onSuccess();
                    for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(listeners)) {
                        listener.onConnected();
                    }
                }
            }
        });
    }

    /**
     * This counts only a login made since the process started, because nothing is stored, whereas
     * Hyphenate remembers the session across restarts.
     */
    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        listeners.add(listener);
    }

    // The chat service's event: the connection is lost with this error code; listeners hear it on the main looper.
    public void notifyDisconnected(final int error) {
        synchronized (this) {
            connected = false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(listeners)) {
                    listener.onDisconnected(error);
                }
            }
        });
    }
}
