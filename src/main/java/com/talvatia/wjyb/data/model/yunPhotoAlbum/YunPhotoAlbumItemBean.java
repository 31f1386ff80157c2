/*
 * Describes the whole cloud album in one reply. list groups months under years (ListBean, then
 * YearListBean). photos and videos are two summary beans, each with a cover url and a count. All
 * values, counts included, are Strings.
 */
package com.talvatia.wjyb.data.model.yunPhotoAlbum;

import com.talvatia.wjyb.data.model.BaseModel;

import java.util.List;

/**
 * Reply of file/photoCloud: the cloud album by year and month, and the cover and count of all
 * photos and all videos.
 */
public class YunPhotoAlbumItemBean extends BaseModel<YunPhotoAlbumItemBean.DataBean> {

    public static class DataBean {
        private List<ListBean> list;
        private PhotosBean photos;
        private VideosBean videos;

        public List<ListBean> getList() {
            return list;
        }

        public PhotosBean getPhotos() {
            return photos;
        }

        public VideosBean getVideos() {
            return videos;
        }

        /**
         * PhotosBean and VideosBean are separate types with differently named fields, photoNum and
         * videosNum, so code that reads one cannot be reused for the other.
         */
        public static class PhotosBean {
            private String photosUrl;
            private String photoNum;

            public String getPhotosUrl() {
                return photosUrl;
            }

            public String getPhotoNum() {
                return photoNum;
            }
        }

        public static class VideosBean {
            private String videosUrl;
            private String videosNum;

            public String getVideosUrl() {
                return videosUrl;
            }

            public String getVideosNum() {
                return videosNum;
            }
        }

        /**
         * year is held once per ListBean and month once per YearListBean. To name a month fully,
         * combine the parent's year with the month, for example year Y and month M.
         */
        public static class ListBean {
            private String year;
            private List<YearListBean> yearList;

            public String getYear() {
                return year;
            }

            public List<YearListBean> getYearList() {
                return yearList;
            }

            /**
             * files is the month's count as a String, for example "24", so parse it before adding
             * months up. fileUrl and age belong to this month alone.
             */
            public static class YearListBean {
                private String month;
                private String files;
                private String age;
                private String fileUrl;

                public String getMonth() {
                    return month;
                }

                public String getFiles() {
                    return files;
                }

                public String getAge() {
                    return age;
                }

                public String getFileUrl() {
                    return fileUrl;
                }
            }
        }
    }
}
