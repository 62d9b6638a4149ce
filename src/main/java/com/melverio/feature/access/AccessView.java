/*
 * Adds the dashboard navigation callback that the access presenters call once the user is logged
 * in.
 */
package com.melverio.feature.access;

import com.melverio.base.view.BaseView;

public interface AccessView extends BaseView {
    void navigateToDashboard();
}
