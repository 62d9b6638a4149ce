package com.melverio.base.view;

import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.melverio.MelveRio;
import com.melverio.R;
import com.melverio.di.component.ActivityComponent;
import com.melverio.di.component.DaggerActivityComponent;
import com.melverio.di.module.ActivityModule;

/**
 * Base of every screen. It sets no layout and no theme, since some screens have no layout and the
 * colour theme is unknown before login; subclasses do both in their own onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * One per activity: the PerActivity presenters live in it, so fragments hosted here get the
     * same presenter every time they are injected.
     */
    private ActivityComponent mActivityComponent;

    private AlertDialog mDialog;

    public ActivityComponent getActivityComponent() {
        if (mActivityComponent == null) {
            mActivityComponent = DaggerActivityComponent.builder()
                    .coreComponent(MelveRio.getApp().getCoreComponent())
                    .activityModule(new ActivityModule())
                    .build();
        }
        return mActivityComponent;
    }

    @Override
    public void onError(@StringRes int resId) {
        onError(getString(resId));
    }

    @Override
    public void onError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showNoInternetConnectionDialog() {
        showDialog(new AlertDialog.Builder(this)
                .setTitle(R.string.no_internet_connection_title)
                .setMessage(R.string.no_internet_connection_message)
                .setPositiveButton(android.R.string.ok, null)
                .create());
    }

    /**
     * The dialog cannot be cancelled, so its one button, and so the listener, is the only way out.
     */
    public void showErrorDialogueWithJustPositiveButton(String title, String message,
                                                       String positiveButtonText,
                                                       DialogInterface.OnClickListener listener) {
        showDialog(new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonText, listener)
                .setCancelable(false)
                .create());
    }

    /**
     * Shows one dialog at a time: a new one replaces any still on screen.
     */
    private void showDialog(AlertDialog dialog) {
        if (mDialog != null) mDialog.dismiss();
        mDialog = dialog;
        mDialog.show();
    }

    @Override
    protected void onDestroy() {
        // A dialog left showing would leak this activity's window.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDestroy();
    }
}
