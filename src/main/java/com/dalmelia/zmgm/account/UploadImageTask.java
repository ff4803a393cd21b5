/*
 * Chain step that uploads the image at filePath using a token passed in from the chain,
 * broadcasting a start-load action first and handing results to UploadImageCallback.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.dto.UpdateUserInfo;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.upload.UpLoadCenter;
import com.dalmelia.zmgm.util.TaskChain;
import com.dalmelia.zmgm.util.ToastUtil;

class UploadImageTask extends TaskChain.ChainTask {
	final CurrentUserManager userManager;

	final String filePath;

	final UpdateUserInfo userInfo;

	final CallBack callBack;

	UploadImageTask(CurrentUserManager userManager, String filePath, UpdateUserInfo info, CallBack callBack) {
		super();
		this.userManager = userManager;
		this.filePath = filePath;
		this.userInfo = info;
		this.callBack = callBack;
	}

	@Override
	protected void execute(final Object... data) {
		// Expects data[0] to be a String token; with no argument it throws
		// ArrayIndexOutOfBoundsException, and a non-String throws ClassCastException.
		final String token = (String) data[0];
		ToastUtil.sendBroadcast(Constants.ACTION_START_LOAD);
		UpLoadCenter.startUploadMission(token, filePath, new UploadImageCallback(this));
	}
}
