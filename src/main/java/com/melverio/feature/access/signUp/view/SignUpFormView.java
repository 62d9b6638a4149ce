/*
 * Adds the dashboard navigation callback the presenter calls once the account is created or
 * upgraded.
 */
package com.melverio.feature.access.signUp.view;

import com.melverio.base.view.BaseView;

public interface SignUpFormView extends BaseView {
    void navigateToDashboard();
}
