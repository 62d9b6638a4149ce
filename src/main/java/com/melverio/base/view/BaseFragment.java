package com.melverio.base.view;

import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.melverio.di.component.ActivityComponent;

/**
 * Base of every fragment. Injection, errors and the no-internet dialog all go through the host
 * BaseActivity; with no such host there is no component and errors are not shown.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * A dialog the subclass is showing; it is dismissed with the view.
     */
    protected AlertDialog mAlertDialog;

    /**
     * The host's component, so every fragment of one activity shares its presenters.
     */
    public ActivityComponent getActivityComponent() {
        return getActivity() instanceof BaseActivity
                ? ((BaseActivity) getActivity()).getActivityComponent() : null;
    }

    @Override
    public void onError(@StringRes int resId) {
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).onError(resId);
    }

    @Override
    public void onError(String message) {
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).onError(message);
    }

    public void showNoInternetConnectionDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showNoInternetConnectionDialog();
        }
    }

    @Override
    public void onDestroyView() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
        super.onDestroyView();
    }
}
