/*
 * When PushManager reports an upload finished, asks PushTokenManager to upload all push tokens.
 */
package com.dalmelia.zmgm.init;

import com.dalmelia.zmgm.account.PushTokenManager;
import com.dalmelia.zmgm.util.PushManager;

final class InitCallback implements PushManager.UploadCallback {

	@Override
	public void onUploadFinished(PushManager manager) {
		PushTokenManager.getInstance().uploadAllTokens();
	}

}
