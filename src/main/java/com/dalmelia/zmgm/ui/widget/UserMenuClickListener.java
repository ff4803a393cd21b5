/*
 * Turns taps on the six-row user menu into AdminApi calls on userId. Positions 0 to 5 request
 * admin, super admin, admin removal, permanent ban, seven-day ban and unban. Each call gets its
 * own callback to report the result. The listener passes itself to each callback so the callback
 * can reach the activity.
 */
package com.dalmelia.zmgm.ui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.dalmelia.zmgm.account.AdminApi;

final class UserMenuClickListener implements
		AdapterView.OnItemClickListener {
	final String userId;
	/**
	 * The callbacks use this activity as the toast context and cast it to UserInfoActivity on
	 * success.
	 */
	final Activity activity;

	UserMenuClickListener(String userId, Activity activity) {
		this.userId = userId;
		this.activity = activity;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Positions outside 0 to 5 match no case and send no request.
		switch (position) {
		case 0:
			AdminApi.getInstance().addAdmin(userId,
					new SetAdminCallBack(UserMenuClickListener.this));
			break;
		case 1:
			AdminApi.getInstance().addSuperAdmin(userId,
					new SetSuperAdminCallBack(UserMenuClickListener.this));
			break;
		case 2:
			AdminApi.getInstance().removeAdmin(
					userId,
					new CancelAdminCallBack(UserMenuClickListener.this));
			break;
		case 3:
			AdminApi.getInstance().banUser(userId,
					new PermanentBanCallBack(UserMenuClickListener.this));
			break;
		case 4:
			AdminApi.getInstance().silenceUser(userId,
					new Ban7DaysCallBack(UserMenuClickListener.this));
			break;
		case 5:
			AdminApi.getInstance().unbanUser(userId,
					new UnbanCallBack(UserMenuClickListener.this));
			break;
		}
	}
}
