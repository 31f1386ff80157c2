/*
 * A row holder for text-only feed entries. It adds no views to the base holder, tags its root view
 * with "item", and its onBind forwards unchanged to the base onbind.
 */
package com.talvatia.wjyb.data.model.holder;

import android.util.SparseBooleanArray;
import android.view.View;

import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.presenter.blogimage.MainFeedPresenter;

/****************************************
 * 功能说明: 文字类.
 * Extends:BaseFeedViewHolder
 *
 ******************************************/

public class MainFeedTextHolder extends BaseFeedViewHolder {


    public MainFeedTextHolder(View view) {
        super(view);

        view.setTag("item");

    }

    public void onBind(int position, MainFeedHistory item, MainFeedPresenter presenter, SparseBooleanArray collapsedStatus) {
        onbind(position, item, presenter, collapsedStatus);
    }

}
