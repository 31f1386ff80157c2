/*
 * Uploads local files as multipart parts, together with a blog id, through the upload service. The
 * view shows its loading state until the request ends, and any error message is passed to the
 * view.
 */
package com.talvatia.wjyb.presenter.s;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.network.ResponseSubscriber;
import com.talvatia.basic.network.RxSchedulers;
import com.talvatia.wjyb.app.ApiServices;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class UploadPresenter extends BasePresenter<UploadContract.View2> implements UploadContract {


    /**
     * Sent as the path argument. Nothing in this class assigns it, so it stays empty.
     */
    private String path = "";


    public UploadPresenter(UploadContract.View2 view) {

        attachView(view);

    }


    public void uploadFiles2(String blogId, List<String> filesPaths) {

        Map<String, RequestBody> filePart = new HashMap<>();

        if (filesPaths.size() > 0) {
            for (int i = 0; i < filesPaths.size(); i++) {
                File file = new File(filesPaths.get(i));
                // Each part is typed image/png whatever the file. Its key carries the file name:
                // for i 0 and file /x/p.jpg the key is file0"; filename="p.jpg.
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("image/png"), file);
                // the file name is embedded in the part name
                filePart.put("file" + i + "\"; filename=\"" + file.getName(), requestFile);
            }
        }


        // An empty list still sends the request, with no file parts. The view must be attached
        // here, since this call has no null check.
        getView().showLoading();

        ApiServices.getUploadFileService().uploadFiles(path, blogId, filePart)
                .compose(RxSchedulers.<ResponseBody>ioToMainTransformer()).subscribe(new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onResult(ResponseBody baseModel) {

                if (getView() != null) {
                    getView().hideLoading();
                    baseModel.toString();

                }
            }
            @Override
            public void onError(Throwable e) {

                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError(e.getMessage());
                }

            }
        });


    }
}
