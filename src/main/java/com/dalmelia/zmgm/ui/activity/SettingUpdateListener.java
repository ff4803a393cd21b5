/*
 * Shows the result of a Umeng update check on the settings screen. Status 0 opens the update
 * dialog with the response, statuses 1, 2 and 3 each show a fixed message, and any other status
 * does nothing.
 */
package com.dalmelia.zmgm.ui.activity;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class SettingUpdateListener implements UmengUpdateListener {
	
	final SettingActivity activity;
	
	SettingUpdateListener (SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int statusCode, UpdateResponse updateInfo) {
		switch(statusCode) {
		case 0:
			UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
			break;
		case 1:
			Toast.makeText(activity, "没有更新", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(activity, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(activity, "超时", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
