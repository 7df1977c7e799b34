// Part of the MergeAdapter stand-in: passes a merged adapter's change on to the MergeAdapter.
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;

class PieceObserver extends DataSetObserver {
    final MergeAdapter adapter;

    PieceObserver(MergeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        adapter.notifyDataSetInvalidated();
    }
}
