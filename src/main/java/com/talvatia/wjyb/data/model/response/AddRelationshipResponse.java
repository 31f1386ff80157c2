package com.talvatia.wjyb.data.model.response;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of relation/addRelationDict: the id and name of the new relationship.
 */
public class AddRelationshipResponse extends BaseModel<AddRelationshipResponse.DataBean> {

    public static class DataBean {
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
