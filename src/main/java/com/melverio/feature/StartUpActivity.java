/*
 * Acts as the launch router. It first checks that Google Play services are available, and only
 * then opens the splash screen for a logged-out user or the bottom navigation screen for a
 * logged-in one, closing itself afterwards. If the check fails, it stays open and shows the
 * platform resolution dialog when the user can fix the error.
 */
package com.melverio.feature;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.melverio.base.view.BaseActivity;
import com.melverio.feature.access.splash.view.SplashActivity;
import com.melverio.feature.navigation.BottomNavigationActivity;
import com.melverio.utils.UserUtil;

public class StartUpActivity extends BaseActivity {
    /**
     * Request code attached to the Play services error dialog to tag its result.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (checkPlayServices()) {
            startActivity();
        }
    }

    private void startActivity() {
        Intent intent = !UserUtil.isLoggedIn() ? new Intent(this, SplashActivity.class)
                : new Intent(this, BottomNavigationActivity.class);

        startActivity(intent);
        // Finishing removes this router from the back stack, so Back does not return to it.
        finish();
    }

    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result))
                googleAPI.getErrorDialog(this, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();

            // Both resolvable and unresolvable errors return false, so onCreate opens no screen in
            // either case.
            return false;
        }
        return true;
    }
}
