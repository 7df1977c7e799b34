// Stand-in for CWAC MergeAdapter: one ListAdapter showing several adapters and single views one after another.
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MergeAdapter extends BaseAdapter {
    private final List<ListAdapter> pieces = new ArrayList<>();
    private final DataSetObserver observer = new PieceObserver(this);

    public void addAdapter(ListAdapter adapter) {
        pieces.add(adapter);
        adapter.registerDataSetObserver(observer);
    }

    public void addView(View view, boolean enabled) {
        pieces.add(new ViewAdapter(view, enabled));
    }

    @Override
    public int getCount() {
        int count = 0;
        for (ListAdapter piece : pieces) count += piece.getCount();
        return count;
    }

    private int local;

    /** The piece holding {@code position}; {@link #local} is set to the position within it. */
    private ListAdapter pieceAt(int position) {
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            if (position < size) {
                local = position;
                return piece;
            }
            position -= size;
        }
        // Positions past the end throw here, so getItem, getItemId, getView and isEnabled all
        // throw, while the library's MergeAdapter returns null, -1, null and false for them.
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public Object getItem(int position) {
        return pieceAt(position).getItem(local);
    }

    @Override
    public long getItemId(int position) {
        return pieceAt(position).getItemId(local);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return pieceAt(position).getView(local, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        int count = 0;
        for (ListAdapter piece : pieces) count += piece.getViewTypeCount();
        return Math.max(count, 1);
    }

    @Override
    public int getItemViewType(int position) {
        int offset = 0;
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            if (position < size) {
                int type = piece.getItemViewType(position);
                return type < 0 ? type : offset + type;
            }
            position -= size;
            offset += piece.getViewTypeCount();
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return pieceAt(position).isEnabled(local);
    }

    private static final class ViewAdapter extends BaseAdapter {
        final View view;
        final boolean enabled;

        ViewAdapter(View view, boolean enabled) {
            this.view = view;
            this.enabled = enabled;
        }

        @Override public int getCount() { return 1; }

        @Override public Object getItem(int position) { return view; }

        @Override public long getItemId(int position) { return position; }

        @Override public View getView(int position, View convertView, ViewGroup parent) { return view; }

        @Override public boolean isEnabled(int position) { return enabled; }
    }
}
