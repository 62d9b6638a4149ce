/*
 * Adds the dashboard navigation callback the presenter calls once the user is logged in.
 */
package com.melverio.feature.access.login.view;

import com.melverio.base.view.BaseView;

public interface LoginView extends BaseView {
    void navigateToDashboard();
}
