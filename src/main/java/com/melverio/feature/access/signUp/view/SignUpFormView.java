/*
 * The sign-up form, told by its presenter when to open the dashboard once the account is created
 * or upgraded.
 */
package com.melverio.feature.access.signUp.view;

import com.melverio.feature.access.AccessView;

public interface SignUpFormView extends AccessView {
}
