/*
 * Tracks one photo upload: progress and failure are written into the shared model and pushed to
 * the activity, and a successful response swaps the model's local path for the server URL and
 * saves the attachment to the site. The save request is bound to the activity's lifecycle until
 * DESTROY, and SaveAttachmentObserver handles its outcome.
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

class UploadCallback_Port extends UploadObserver<ResponseBody> { 

	final MyConstructionSiteDetailsActivity_Port activity;
	final int index;
	final AttachmentListModel model;

	UploadCallback_Port(MyConstructionSiteDetailsActivity_Port activity,  AttachmentListModel model,  int index) { 

		super(); 

		this.activity = activity; 

		this.model = model; 

		this.index = index; 

	}


	@Override
	public void onProgress(int progress) { 

		// Each tick changes the model added in uploadSelectedPhotos and asks the activity to
		// refresh it.
		this.model.setProgress(progress); 
		this.activity.updateAttachmentInCurrent(this.model); 
		LogUtils.logError("i-------"
			+ index
			+ "-----------progress----"
			+ progress
			+ "%------"
			+ this.model.getOrdered()); 

	}

	@Override
	public void onResponse(ResponseBody response) { 

		// A body of unknown length reports -1 and still passes; an empty or non-OK response leaves
		// the model uncompleted with no message.
		if(response.contentLength() != 0) { 

			// Reads a clone of the bytes already buffered as UTF-8, so the source's own buffer is
			// not consumed.
			String responseBody = response.source().buffer().clone().readString(Charset.forName("UTF-8")); 

			if(!CommonUtils.isEmpty2(responseBody)) { 

				HttpResponseBody httpResponseBody = JSON.parseObject(responseBody, HttpResponseBody.class); 

				if(httpResponseBody.getCode().equals("OK")) { 
					// The server's data value replaces the local path before the model is sent in
					// the save request.
					model.setAttachmentUrl(httpResponseBody.getData()); 

					LogUtils.logError("上传成功---responseBody = " + responseBody + "-----" + JSON.toJSONString(model)); 

					RxHelper.bindLifecycle(ApiClient.getService().updateSaveAttachment(
						AppConfigManager.getInitedAppConfig().getToken(),
						activity.constructionSite.getId(),
						model), activity, com.trello.rxlifecycle2.android.ActivityEvent.DESTROY, "https://test.server.example/api/platform/site-case/update-save-attachment/{id}")
						.subscribe(new SaveAttachmentObserver(this));
				}
			}

		}

	}

	@Override
	public void onFailure(Throwable throwable) { 

		LogUtils.logError("上传失败---i-------" + index + "-----" + throwable); 
		// Failure resets progress to 0 but leaves uploadCompleted false, and nothing here removes
		// the model from its list.
		this.model.setProgress(0); 
		this.activity.updateAttachmentInCurrent(this.model); 
		ToastUtils.showShortToast("上传失败"); 

	}

}
