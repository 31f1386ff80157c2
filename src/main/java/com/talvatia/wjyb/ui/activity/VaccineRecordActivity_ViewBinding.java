package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;

/**
 * Binds the single RecyclerView field mListView of VaccineRecordActivity from source and clears it
 * in unbind, which throws if run twice.
 */
public class VaccineRecordActivity_ViewBinding implements Unbinder {
  private VaccineRecordActivity target;

  @UiThread
  public VaccineRecordActivity_ViewBinding(VaccineRecordActivity target, View source) {
    this.target = target;

    // Fails at once if vaccine_listView is missing or is not a RecyclerView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.vaccine_listView, "field 'mListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VaccineRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
