/*
 * Stand-in for Firebase Realtime Database's com.google.firebase.database.ServerValue: the
 * placeholder that the in-memory FirebaseDatabase stand-in replaces with the time of the write in
 * ms.
 */
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {

    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    private ServerValue() {
    }
}
