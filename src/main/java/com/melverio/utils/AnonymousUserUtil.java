package com.melverio.utils;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.melverio.R;

public class AnonymousUserUtil {
    public interface AnonymousSignUpListener {
        void onSignUpClicked();

        void onDismiss();
    }

    /**
     * Builds a sign-up prompt whose buttons only forward to the listener; the dialog itself stores
     * nothing, so the caller decides what sign-up and dismissal mean.
     */
    public static AlertDialog createAnonymousSignUpDialog(FragmentActivity activity,
                                                          AnonymousSignUpListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(activity.getLayoutInflater().inflate(R.layout.dialog_anonymous_sign_up, null))
                // Add action buttons
                .setTitle(R.string.anonymous_sign_up_title)
                .setPositiveButton(R.string.create_account, ((dialogInterface, i) -> listener.onSignUpClicked()))
                .setNegativeButton(android.R.string.cancel, ((dialogInterface, i) -> listener.onDismiss()));
        // Back press and outside taps cannot close it, so every exit goes through one of the two
        // listener callbacks.
        builder.setCancelable(false);
        return builder.create();
    }
}
