/*
 * Pairs each relationship's relationId with its relationName, both Strings, in the order the
 * server lists them. The list sits inside DataBean.
 */
package com.talvatia.wjyb.data.model.response;

import com.talvatia.wjyb.data.model.BaseModel;

import java.util.List;

/**
 * Reply of user/getMyRelatoins: the relationships the user can pick.
 */
public class RelationShipResponse extends BaseModel<RelationShipResponse.DataBean> {

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String relationId;
            private String relationName;

            public String getRelationId() {
                return relationId;
            }

            public String getRelationName() {
                return relationName;
            }
        }
    }
}
