/*
 * Stand-in for Firebase Auth's com.google.firebase.auth.AuthResult: the result a successful
 * sign-in task carries. The app reads nothing from it.
 */
package com.google.firebase.auth;

public interface AuthResult {
}
