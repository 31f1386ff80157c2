/*
 * Uploads local files as one multipart request. upLoadFile turns each path into a request body of
 * type image/png, keyed so that the part header carries the file name. It shows loading, posts the
 * description and parts through the upload service, and switches to the main thread. On success it
 * hides loading; on error it hides loading and shows the error message.
 */
package com.talvatia.wjyb.presenter.upload;

import android.support.annotation.NonNull;

import com.talvatia.basic.api.CallBack;
import com.talvatia.basic.network.RxSchedulers;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.app.ApiFactory;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class UpLoadPresenter extends BasePresenter<UploadContract.View>
        implements UploadContract {
    /**
     * Passed as the target URL of every upload call.
     */
    private String uploadurl = "";

    public UpLoadPresenter(@NonNull UploadContract.View upLoadView) {
        attachView(upLoadView);
    }

    @Override
    public void upLoadFile(String description, List<String> paths) {

        Map<String, RequestBody> maps = new HashMap<>();
        // An empty list gives an empty part map, and the request is still sent.
        if (paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                File file = new File(paths.get(i));
                // The key breaks out of the quoted part name to add a filename. For example, path
                // "/sdcard/a.png" at index 0 gives the key file0"; filename="a.png, so the header
                // reads name="file0"; filename="a.png".
                maps.put("file" + i + "\"; filename=\"" + file.getName(), RequestBody
                        .create(MediaType.parse("image/png"), file));
            }
        }
        // Called without a null check, so the view must be attached when upLoadFile starts.
        getView().showLoading();
        ApiFactory.createUploadFileService()
                .uploadFiles(uploadurl, description, maps)
                .compose(RxSchedulers.<ResponseBody>ioToMainTransformer())
                .subscribe(new CallBack<ResponseBody>() {
                    @Override
                    public void successful(ResponseBody body) {
                        // Only an attached view gets loading hidden.
                        if (getView() != null) {
                            getView().hideLoading();
                            body.toString();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showErrorMessage(e.getMessage());
                        }
                    }
                });

    }

}
