/*
 * Serializable data model that pairs a Tuia settings object with a list of CommercialCacheData
 * entries, both exposed through plain getters and setters and null until set.
 */
package com.talvatia.wjyb.data.model.commercial;

import com.talvatia.wjyb.greendao.bean.CommercialCacheData;

import java.io.Serializable;
import java.util.List;

public class CommercialModel implements Serializable {

    private Tuia tuia;
    /**
     * Serializing the model succeeds only if this list and its CommercialCacheData elements are
     * serializable as well.
     */
    private List<CommercialCacheData> advertis;

    public List<CommercialCacheData> getAdvertis() {
        return advertis;
    }

    public void setAdvertis(List<CommercialCacheData> advertis) {
        this.advertis = advertis;
    }

    public Tuia getTuia() {
        return tuia;
    }

    public void setTuia(Tuia tuia) {
        this.tuia = tuia;
    }

    /**
     * Static nested and Serializable so it is written out along with the outer model; disable and
     * pos are kept as raw strings with no parsing.
     */
    public static class Tuia implements Serializable {

        private String disable;
        private String pos;

        public String getPos() {
            return pos;
        }

        public void setPos(String pos) {
            this.pos = pos;
        }

        public String getDisable() {
            return disable;
        }

        public void setDisable(String disable) {
            this.disable = disable;
        }
    }
}
