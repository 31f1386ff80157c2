/*
 * Binds the grid view with id sticky_gridview into LocalVideoActivity's gridView field, failing if
 * the layout lacks it, and sets the field back to null on unbind.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talvatia.basic.view.stickygridheaders.StickyGridHeadersGridView;
import com.talvatia.wjyb.R;

public class LocalVideoActivity$$ViewBinder<T extends LocalVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sticky_gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.sticky_gridview, "field 'gridView'");
  }

  @Override
  public void unbind(T target) {
    target.gridView = null;
  }
}
