/*
 * Adds one view for the text feed item on top of the base feed binding: the super constructor
 * binds the shared views first, then view_main_feed_item_text_connect is bound, and unbind clears
 * it before handing off to the base unbind.
 */
package com.talvatia.wjyb.data.model.holder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.talvatia.wjyb.R;

public class MainFeedTextHolder_ViewBinding extends BaseFeedViewHolder_ViewBinding {
  private MainFeedTextHolder target;

  @UiThread
  public MainFeedTextHolder_ViewBinding(MainFeedTextHolder target, View source) {
    super(target, source);

    this.target = target;

    // Bound with findRequiredView, so the field stays a plain View with no type cast.
    target.view_main_feed_item_text_connect = Utils.findRequiredView(source, R.id.view_main_feed_item_text_connect, "field 'view_main_feed_item_text_connect'");
  }

  @Override
  public void unbind() {
    MainFeedTextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_main_feed_item_text_connect = null;

    super.unbind();
  }
}
