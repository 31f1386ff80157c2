/*
 * Binds the vaccine_listView RecyclerView of the record layout to mListView, which fails at bind
 * time if the id is missing, and nulls the field again in unbind.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talvatia.wjyb.R;

public class VaccineRecordActivity$$ViewBinder<T extends VaccineRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vaccine_listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.vaccine_listView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
