/*
 * Fills AddCourseActivity's injected presenter field from a provider by writing the
 * package-visible field directly. injectMembers rejects a null instance, and injectMPresenter
 * performs the same assignment for a given instance and provider.
 */
package com.melverio.feature.addCourse.view;

import com.melverio.feature.addCourse.presenter.AddCoursePresenterInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddCourseActivity_MembersInjector implements MembersInjector<AddCourseActivity> {
  private final Provider<AddCoursePresenterInterface> mPresenterProvider;

  public AddCourseActivity_MembersInjector(Provider<AddCoursePresenterInterface> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddCourseActivity> create(
      Provider<AddCoursePresenterInterface> mPresenterProvider) {
    return new AddCourseActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddCourseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a new value from the provider. Whether that is a new presenter depends on
    // how the provider is scoped.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(
      AddCourseActivity instance, Provider<AddCoursePresenterInterface> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
