/*
 * Stand-in for realm-android-adapters 2.x io.realm.RealmRecyclerViewAdapter: a RecyclerView
 * adapter over an OrderedRealmCollection. With autoUpdate, while attached to a RecyclerView it
 * listens for commits to the in-memory store in Realm, which Realm runs on the main thread once
 * that thread reads them, and calls notifyDataSetChanged() when the rows changed (after every
 * commit when updateOnModification is set, since a field change cannot be seen).
 */
package io.realm;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {

    private final boolean mHasAutoUpdates;
    private final boolean mUpdateOnModification;
    private final Runnable mListener = this::refresh;
    @Nullable
    private OrderedRealmCollection<T> mData;
    /**
     * The rows as last shown, compared by identity after each commit.
     */
    private List<T> mShownRows = new ArrayList<>();

    public RealmRecyclerViewAdapter(@Nullable OrderedRealmCollection<T> data, boolean autoUpdate,
                                    boolean updateOnModification) {
        mData = data;
        mHasAutoUpdates = autoUpdate;
        mUpdateOnModification = updateOnModification;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mHasAutoUpdates && mData != null) {
            mShownRows = new ArrayList<>(mData);
            Realm.addCommitListener(mListener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        Realm.removeCommitListener(mListener);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Nullable
    public OrderedRealmCollection<T> getData() {
        return mData;
    }

    private void refresh() {
        if (mData == null) {
            return;
        }
        List<T> rows = new ArrayList<>(mData);
        boolean changed = rows.size() != mShownRows.size();
        for (int i = 0; !changed && i < rows.size(); i++) {
            changed = rows.get(i) != mShownRows.get(i);
        }
        mShownRows = rows;
        if (changed || mUpdateOnModification) {
            notifyDataSetChanged();
        }
    }
}
