/*
 * View callbacks for the paged growth-record list: show records, an empty state or an error,
 * refresh or page on, hide two loading indicators, and toggle the load-more button.
 */
package com.talvatia.wjyb.presenter.growth;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.greendao.bean.GrowthRecord;

import java.util.List;

public interface GrowthRecordContract {


    interface GrowthRecordView extends LoadingView {

        void showRecordList(List<GrowthRecord> recordList);

        void showError(String error);

        void refreshList();

        void loadNextPage();

        void hideLoading3();


        void showLoadMoreButton();

        void hideLoadMoreButton();

        void  showEmptyList();
    }
}
