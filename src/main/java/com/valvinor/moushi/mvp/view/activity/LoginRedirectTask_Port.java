/*
 * Runnable posted after an authentication failure; it opens OneKeyLoginActivity from the uploading
 * activity through CommonUtils.startActivity2, then finishes that activity.
 */
package com.valvinor.moushi.mvp.view.activity;

import com.valvinor.moushi.utils.CommonUtils;

class LoginRedirectTask_Port implements Runnable { 

	final SaveAttachmentObserver observer;

	LoginRedirectTask_Port(SaveAttachmentObserver observer) { 

		super(); 

		this.observer = observer; 

	}

	@Override
	public void run() { 

		CommonUtils.startActivity2(observer.uploadCallback.activity, OneKeyLoginActivity.class); 

		observer.uploadCallback.activity.finish(); 

	}

}
