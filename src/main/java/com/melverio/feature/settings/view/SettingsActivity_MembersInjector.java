/*
 * Supplies SettingsActivity's presenter field from a Provider, calling get() once per injection,
 * so the instance returned depends on the provider's scope.
 */
package com.melverio.feature.settings.view;

import com.melverio.feature.settings.presenter.SettingsPresenterInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
    private final Provider<SettingsPresenterInterface> mPresenterProvider;

    public SettingsActivity_MembersInjector(
            Provider<SettingsPresenterInterface> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<SettingsActivity> create(
            Provider<SettingsPresenterInterface> mPresenterProvider) {
        return new SettingsActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(SettingsActivity instance) {
        // A null activity is rejected with NullPointerException before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPresenter = mPresenterProvider.get();
    }

    public static void injectMPresenter(
            SettingsActivity instance, Provider<SettingsPresenterInterface> mPresenterProvider) {
        // This static form sets the same field but has no null check of its own.
        instance.mPresenter = mPresenterProvider.get();
    }
}
