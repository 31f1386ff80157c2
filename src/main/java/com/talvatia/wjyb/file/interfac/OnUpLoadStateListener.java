package com.talvatia.wjyb.file.interfac;

/**
 * State of UpLoadFileModel's chunked upload: started, progress of the current file, all done.
 */
public interface OnUpLoadStateListener {

    void startUpload();

    void onUpLoading(String progress);

    void isDone();
}
