/*
 * The log-in screen, told by its presenter when to open the dashboard.
 */
package com.melverio.feature.access.login.view;

import com.melverio.feature.access.AccessView;

public interface LoginView extends AccessView {
}
