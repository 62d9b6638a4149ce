/*
 * Dagger member injector that sets AddTaskActivity's mPresenter field from a Provider, calling
 * get() on each injection; the constructor and create only store the provider.
 */
package com.melverio.feature.addTask.view;

import com.melverio.feature.addTask.presenter.AddTaskPresenterInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddTaskActivity_MembersInjector implements MembersInjector<AddTaskActivity> {
  private final Provider<AddTaskPresenterInterface> mPresenterProvider;

  public AddTaskActivity_MembersInjector(Provider<AddTaskPresenterInterface> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddTaskActivity> create(
      Provider<AddTaskPresenterInterface> mPresenterProvider) {
    return new AddTaskActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddTaskActivity instance) {
    // A null instance is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static variant that does the same assignment from a given provider, without the null check.
   */
  public static void injectMPresenter(
      AddTaskActivity instance, Provider<AddTaskPresenterInterface> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
