/*
 * Nests three levels: DataBean holds ListBean age groups, and each group holds an age label and
 * its AgeListBean vaccines. Only AgeListBean is Serializable, because it alone travels to the
 * detail screen. isYes is its only mutable field, so one dose's state can change in place without
 * rebuilding the list.
 */
package com.talvatia.wjyb.data.model.vaccine;

import com.talvatia.wjyb.data.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of vaccine/getVaccineList and vaccine/updateState: the baby's vaccines grouped by the
 * age they are due at. One AgeListBean travels to the detail screen as the "vaccine" extra.
 */
public class VaccineBean extends BaseModel<VaccineBean.DataBean> {

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * age is the group's label as a String. It is shared by every AgeListBean in ageList
             * and is not repeated inside them.
             */
            private String age;
            private List<AgeListBean> ageList;

            public String getAge() {
                return age;
            }

            public List<AgeListBean> getAgeList() {
                return ageList;
            }

            /**
             * When this bean goes to the detail screen as an Intent extra, the screen receives a
             * serialized copy. A change to isYes made there does not reach the list's object
             * unless it is sent back.
             */
            public static class AgeListBean implements Serializable {
                private String vaccineId;
                private String babyId;
                private String name;
                private String num;
                private String sum;
                private String inoculateTime;
                /**
                 * isYes is an int while every other field is a String. As in VaccineResponce, 1
                 * marks the dose as done.
                 */
                private int isYes;
                private String content;
                private String part;
                private String type;
                private String dose;
                private String describe;

                public String getVaccineId() {
                    return vaccineId;
                }

                public String getBabyId() {
                    return babyId;
                }

                public String getName() {
                    return name;
                }

                public String getNum() {
                    return num;
                }

                public String getSum() {
                    return sum;
                }

                public String getInoculateTime() {
                    return inoculateTime;
                }

                public int getIsYes() {
                    return isYes;
                }

                /**
                 * Changes the state in place, for example setIsYes(1) once a dose is recorded, so
                 * the list can redraw from the same objects without reloading.
                 */
                public void setIsYes(int isYes) {
                    this.isYes = isYes;
                }

                public String getContent() {
                    return content;
                }

                public String getPart() {
                    return part;
                }

                public String getType() {
                    return type;
                }

                public String getDose() {
                    return dose;
                }

                public String getDescribe() {
                    return describe;
                }
            }
        }
    }
}
