/*
 * Stand-in for Firebase Realtime Database's com.google.firebase.database.GenericTypeIndicator: an
 * anonymous subclass names the generic type DataSnapshot.getValue should produce.
 */
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
