/*
 * Declares the family-member screen's contract. The view receives the member list, error texts and
 * a refresh-complete signal. The presenter loads members from the server and merges their relation
 * names with a default relation list.
 */
package com.talvatia.wjyb.presenter.folk;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.data.model.request.FolkRequest;
import com.talvatia.wjyb.data.model.response.DefaultFolkList;
import com.talvatia.wjyb.greendao.bean.Folk;

import java.util.List;
import java.util.Set;

public interface FolkContract {
    interface View extends BaseView {

        void getFolkResult(List<Folk> folkList);
        void getFolkError(String msg);
        void getFolkResult1(String msg);

        void showErrMsg(String msg);

        void refreshComplete();
    }

    void getFolk(FolkRequest folkRequest);

    void getDefaultFolkList(String token, String userId);

    List<DefaultFolkList> getDefaulChangetList(List<Folk> folkList, List<DefaultFolkList> list);

    List<DefaultFolkList> getDefaultList(List<Folk> folkList, List<DefaultFolkList> list);

    List<DefaultFolkList> getDefaultList1(Set<String> RelationNme, List<DefaultFolkList> list);

}
