package com.melverio.base.presenter;

import com.melverio.base.view.BaseView;

/**
 * Attach and detach, shared by every presenter interface. A view attaches after injection and
 * detaches before it is torn down.
 */
public interface BasePresenterInterface<V extends BaseView> {

    void onAttach(V view);

    void onDetach();
}
