/*
 * Handles the result of saving one uploaded attachment: success marks its model completed and
 * refreshes its tab, while a failure sends the user to login, stores a refreshed token and uploads
 * the selection again, or shows the error. Login redirects are guarded by the stored to_login flag
 * and token refreshes by a static field, both shared by every observer.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.os.Handler;

import com.valvinor.moushi.http.exception.ApiException;
import com.valvinor.moushi.http.observer.BaseObserver;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ConfigPrefs;
import com.valvinor.moushi.utils.LogUtils;
import com.valvinor.moushi.utils.ToastUtils;

import java.util.HashMap;

class SaveAttachmentObserver extends BaseObserver { 

	final UploadCallback_Port uploadCallback;
	// Token from the last refresh that already started a re-upload of the selection.
	private static Object lastRefreshedToken;

	SaveAttachmentObserver(UploadCallback_Port callback) { 

		super(); 

		uploadCallback = callback; 

	}


	@Override
	protected void onFailure(ApiException e, String tag) { 

		if(e.getCode().equals("AUTHENTICATION_FAIL") || e.getCode().equals("BE_REPLACE_TOKEN")) { 

			// A non-empty to_login flag means an earlier failure already started the redirect, so
			// later ones return without a toast or a second login screen.
			if(!CommonUtils.isEmpty2(ConfigPrefs.getConfig("to_login", ""))) {

				return; 

			}

			if(!CommonUtils.isEmpty2(e.getMessage())) { 

				ToastUtils.showShortToast(e.getMessage()); 

			}

			ConfigPrefs.putConfig("to_login", "true"); 

			try { 
				AppConfigManager.getInitedAppConfig().clearPref(); 
			} catch(Exception ex) { 
				ex.printStackTrace(); 
			}

			// The redirect runs 100 ms later on a Handler bound to the calling thread's Looper.
			new Handler().postDelayed(new LoginRedirectTask_Port(this), 100); 

		} else { 
			// REFRESH_TOKEN and CHANGE_COMPANY carry a new token; it is stored, then the whole
			// current selection is uploaded again and the user details are reloaded. Only the first
			// failing upload that reports a given token does this.
			if(!e.getCode().equals("REFRESH_TOKEN") && !e.getCode().equals("CHANGE_COMPANY")) { 

				ToastUtils.showShortToast(e.getMessage()); 

			} else if(e.getData() == null || !e.getData().equals(lastRefreshedToken)) { 
				try { 

					AppConfigManager.getInitedAppConfig().updatePrefer("token", e.getData()); 

				} catch(Exception ex) { 

					// A failure storing the token is rethrown unchecked, so neither the re-upload
					// nor the details reload below runs.
					throw new RuntimeException(ex); 

				}

				lastRefreshedToken = e.getData();
				uploadCallback.activity.uploadSelectedPhotos();
				new RequestPresenter(uploadCallback.activity, uploadCallback.activity)
					.postMapWithLoading(new HashMap<>(), "https://test.server.example/api/security/user/login-detail-info", false);
			}
		}

	}

	@Override
	protected void onStart(io.reactivex.disposables.Disposable disposable) { 

	}

	@Override
	protected void onSuccess(Object object, String tag) { 

		LogUtils.logWarn("onSuccess response:" + object.toString()); 

		// Completion is set on the same model object shown in the list, then pushed through
		// updateAttachmentInCurrent so its fragment receives the completed state.
		uploadCallback.model.setUploadCompleted(true); 
		uploadCallback.activity.updateAttachmentInCurrent(uploadCallback.model); 

		if(CommonUtils.isEmpty2(object.toString())) { 

			return; 
		}

	}

}
