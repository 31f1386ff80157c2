/*
 * View callbacks for the publish screen: hide its loading, clear the entered values and show the
 * last recorded time.
 */
package com.talvatia.wjyb.presenter.growth;

import com.talvatia.basic.base.LoadingView;

public interface GrowthPublishContract {

    interface GrowthPublishView extends  LoadingView{


        void hideLoading4();

        void clearContent();

        void  showLastTime(int time);

    }
}
