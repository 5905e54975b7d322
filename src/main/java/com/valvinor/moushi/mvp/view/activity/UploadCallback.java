/*
 * Follows one file upload for MyConstructionSiteDetailsActivity. Progress and failure are written
 * onto the shared attachment model and pushed back through activity.updateAttachment. When the
 * server answers with code OK, the returned data becomes the attachment URL and the attachment is
 * saved for the site. That save request is tied to the activity until DESTROY, and
 * UploadResultObserver handles its result.
 */
package com.valvinor.moushi.mvp.view.activity;

import com.alibaba.fastjson.JSON;
import com.valvinor.moushi.http.upload.UploadObserver;
import com.valvinor.moushi.http.observer.RxHelper;
import com.valvinor.moushi.http.api.ApiClient;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.http.retrofit.HttpResponseBody;
import com.valvinor.moushi.mvp.model.AttachmentListModel;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.LogUtils;
import com.valvinor.moushi.utils.ToastUtils;

import okhttp3.ResponseBody;

import java.nio.charset.Charset;

class UploadCallback extends UploadObserver<ResponseBody> {
    final MyConstructionSiteDetailsActivity activity;
    final AttachmentListModel model;
    /**
     * Position of the file in the selection; it appears only in log lines.
     */
    final int index;

    UploadCallback(MyConstructionSiteDetailsActivity site, AttachmentListModel attachmentListModel, int index) {
        this.activity = site;
        this.model = attachmentListModel;
        this.index = index;
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.logError("i-------" + index + "-----------" + "error----" + e);
        // A failed upload drops progress back to 0 and leaves uploadCompleted false, so the entry
        // stays pending.
        model.setProgress(0);
        activity.updateAttachment(model);
        ToastUtils.showShortToast("上传失败");
    }

    @Override
    public void onProgress(int progress) {
        model.setProgress(progress);
        activity.updateAttachment(model);
        LogUtils.logError("i-------" + index + "-----------" + "progress----" + progress + "%");
    }

    @Override
    public void onResponse(ResponseBody response) {
        // A body of known length 0 is ignored, while an unknown length of -1 still goes on to
        // parsing.
        if (response.contentLength() != 0) {
            // Reads a clone of the already buffered bytes, so the body's own buffer is left
            // unread.
            String jsonString = response.source().buffer().clone().readString(Charset.forName("UTF-8"));
            if (CommonUtils.isEmpty2(jsonString)) {
                return;
            }
            HttpResponseBody responseBody = JSON.parseObject(jsonString, HttpResponseBody.class);
            // Any other code saves nothing and only logs the body below.
            if (responseBody.getCode().equals("OK")) {
                model.setAttachmentUrl(responseBody.getData());
                LogUtils.logError("p3DesJsonPara = " + JSON.toJSONString(model));
                RxHelper.bindLifecycle(ApiClient.getService().updateSaveAttachment(AppConfigManager.getInitedAppConfig().getToken(), activity.site.getId(), model), activity,
                        com.trello.rxlifecycle2.android.ActivityEvent.DESTROY, "https://test.backend.example/api/platform/site-case/update-save-attachment/{id}").subscribe(new UploadResultObserver(this));
            }
            LogUtils.logError("上传成功---responseBody = " + jsonString);
        }
    }
}
