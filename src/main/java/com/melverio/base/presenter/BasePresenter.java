package com.melverio.base.presenter;

import com.melverio.base.view.BaseView;
import com.melverio.data.DataManager;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the view and the shared dependencies of a presenter. Subclasses add their subscriptions
 * to mCompositeDisposable and observe on mScheduler.
 */
public class BasePresenter<V extends BaseView> implements BasePresenterInterface<V> {

    protected DataManager mDataManager;
    protected CompositeDisposable mCompositeDisposable;
    protected Scheduler mScheduler;

    private V mView;

    public BasePresenter(DataManager dataManager, CompositeDisposable compositeDisposable, Scheduler scheduler) {
        mDataManager = dataManager;
        mCompositeDisposable = compositeDisposable;
        mScheduler = scheduler;
    }

    @Override
    public void onAttach(V view) {
        mView = view;
    }

    /**
     * Clears rather than disposes: presenters are PerActivity, so the same one is attached again
     * when a tab's fragment is made again, and a disposed CompositeDisposable would dispose every
     * later subscription at once.
     */
    @Override
    public void onDetach() {
        mCompositeDisposable.clear();
        mView = null;
    }

    /**
     * Null between onDetach and the next onAttach.
     */
    public V getView() {
        return mView;
    }
}
