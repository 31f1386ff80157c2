/*
 * Defines the callbacks a family-member list screen receives: the loaded members, a completion
 * signal, and three kinds of error report.
 */
package com.talvatia.wjyb.presenter.folk;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.greendao.bean.Folk;

import java.util.List;

public interface FolkListContract {
    interface FolkListView extends LoadingView {
        void showFolks(List<Folk> folkList);

        void showError(String msg);

        void onFolksLoaded();

        void showServerError(String msg);

        void showFailure(String message);
    }
}
