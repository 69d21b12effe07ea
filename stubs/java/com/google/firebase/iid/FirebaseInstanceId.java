/*
 * Stand-in for Firebase (not served here): only the members the app calls. Nothing leaves the
 * process; see README, "stubs/".
 */
package com.google.firebase.iid;

import java.util.UUID;

/** Hands out one random token per process, as no messaging server can be reached. */
public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    /**
     * A new value each time the process starts, unlike Firebase, whose token persists.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
