/*
 * Adds the dashboard navigation callback the presenter calls once the account is created or
 * upgraded.
 */
package com.melverio.feature.access.signUp.view;

import com.melverio.feature.access.AccessView;

public interface SignUpFormView extends AccessView {
}
