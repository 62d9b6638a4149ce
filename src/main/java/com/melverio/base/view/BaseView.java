package com.melverio.base.view;

import android.support.annotation.StringRes;

/**
 * What every presenter may call on its view, besides the screen's own methods: show an error.
 */
public interface BaseView {

    void onError(@StringRes int resId);

    void onError(String message);
}
