/*
 * Nests one month's page as days and then files. DataBean holds total and the ListBean days, each
 * day has a date string and its DataListBean files, and every value is a String.
 */
package com.talvatia.wjyb.data.model.yunPhotoAlbum;

import com.talvatia.wjyb.data.model.BaseModel;

import java.util.List;

/**
 * Reply of file/subPhotoCloud: one page of a month's photos and videos grouped by day, and the
 * total number of days.
 */
public class SubPhotoCloud extends BaseModel<SubPhotoCloud.DataBean> {

    public static class DataBean {
        /**
         * Counts days across all pages, not files. For example, a total of "12" with pages of 5
         * days means three requests cover the month.
         */
        private String total;
        private List<ListBean> list;

        public String getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String date;
            private List<DataListBean> dataList;

            public String getDate() {
                return date;
            }

            public List<DataListBean> getDataList() {
                return dataList;
            }

            public static class DataListBean {
                /**
                 * fileType is a String, so telling a photo from a video is a string comparison.
                 * Each file carries its own three urls, thumbUrl, fileUrl and seeUrl, and any of
                 * them may be absent or empty.
                 */
                private String fileType;
                private String thumbUrl;
                private String fileUrl;
                private String seeUrl;

                public String getFileType() {
                    return fileType;
                }

                public String getThumbUrl() {
                    return thumbUrl;
                }

                public String getFileUrl() {
                    return fileUrl;
                }

                public String getSeeUrl() {
                    return seeUrl;
                }
            }
        }
    }
}
