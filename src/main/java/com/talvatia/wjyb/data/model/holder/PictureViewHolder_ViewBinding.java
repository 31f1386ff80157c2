/*
 * Adds view_main_feed_item_pic_connect for the picture feed item after the base constructor has
 * bound the shared views; unbind clears it and then calls the base unbind, which releases the
 * shared fields.
 */
package com.talvatia.wjyb.data.model.holder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.talvatia.wjyb.R;

public class PictureViewHolder_ViewBinding extends BaseFeedViewHolder_ViewBinding {
  private PictureViewHolder target;

  @UiThread
  public PictureViewHolder_ViewBinding(PictureViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.view_main_feed_item_pic_connect = Utils.findRequiredView(source, R.id.view_main_feed_item_pic_connect, "field 'view_main_feed_item_pic_connect'");
  }

  @Override
  public void unbind() {
    PictureViewHolder target = this.target;
    // Each class in the chain keeps its own target, so a repeat call is caught here before the
    // base class is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_main_feed_item_pic_connect = null;

    super.unbind();
  }
}
