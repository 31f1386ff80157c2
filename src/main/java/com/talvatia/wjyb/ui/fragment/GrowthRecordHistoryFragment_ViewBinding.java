/*
 * Binds a GrowthRecordHistoryFragment's record list, record button and swipe-refresh layout to
 * views found by id, and sends taps on the button to the fragment's no-argument onClick. The
 * button view is also kept here so unbind can remove its listener after nulling the three fields;
 * a second unbind throws.
 */
package com.talvatia.wjyb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvatia.basic.recyclerview.XRecyclerView;
import com.talvatia.wjyb.R;

public class GrowthRecordHistoryFragment_ViewBinding implements Unbinder {
  private GrowthRecordHistoryFragment target;

  /**
   * Kept only so unbind can detach the listener from the record button.
   */
  private View viewGrowthRecordBtn;

  @UiThread
  public GrowthRecordHistoryFragment_ViewBinding(final GrowthRecordHistoryFragment target,
      View source) {
    this.target = target;

    View view;
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyclerview_growth_record_list, "field 'xRecyclerView'", XRecyclerView.class);
    // One lookup serves both the growthRecordBtn field and the click handler, which is why the
    // view is cast separately.
    view = Utils.findRequiredView(source, R.id.growth_record_btn, "field 'growthRecordBtn' and method 'onClick'");
    target.growthRecordBtn = Utils.castView(view, R.id.growth_record_btn, "field 'growthRecordBtn'", Button.class);
    viewGrowthRecordBtn = view;
    // The debouncing listener passes on only one of several rapid taps, and the handler ignores
    // which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick();
      }
    });
    // The field name and the layout id differ, so the id sr_growth_record_history_fragment must
    // stay on a SwipeRefreshLayout.
    target.sr_growth_record_history = Utils.findRequiredViewAsType(source, R.id.sr_growth_record_history_fragment, "field 'sr_growth_record_history'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthRecordHistoryFragment target = this.target;
    // The target becomes null after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.growthRecordBtn = null;
    target.sr_growth_record_history = null;

    viewGrowthRecordBtn.setOnClickListener(null);
    viewGrowthRecordBtn = null;
  }
}
