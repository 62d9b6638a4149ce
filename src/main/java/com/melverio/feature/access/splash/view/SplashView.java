/*
 * Adds the dashboard navigation callback the presenter calls after anonymous login.
 */
package com.melverio.feature.access.splash.view;

import com.melverio.base.view.BaseView;

public interface SplashView extends BaseView {
    void navigateToDashboard();
}
