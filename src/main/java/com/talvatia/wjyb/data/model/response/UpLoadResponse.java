package com.talvatia.wjyb.data.model.response;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of a chunk sent to file/uploadFiles: the file's id and the bytes the server holds.
 */
public class UpLoadResponse extends BaseModel<UpLoadResponse.DataBean> {

    public static class DataBean {
        private String fileId;
        private String uploadFileSize;

        public String getFileId() {
            return fileId;
        }

        public String getUploadFileSize() {
            return uploadFileSize;
        }
    }
}
