/*
 * Stand-in for Firebase's FirebaseInstanceId, which needs the Firebase project's google-services
 * values and Google Play services to hand out a token. This one makes a random token once and hands
 * out that same token after it.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * Never null here, unlike Firebase, which gives null until a token is made.
     */
    public String getToken() {
        return token;
    }
}
