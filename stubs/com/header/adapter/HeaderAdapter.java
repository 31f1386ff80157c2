/*
 * Stand-in for the sticky-header adapter interface com.header.adapter.HeaderAdapter (its library
 * is not served here), written from VaccineRecyclerAdapter: rows with the same header id share one
 * header view, made and bound through the two header methods.
 */
package com.header.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface HeaderAdapter<VH extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
