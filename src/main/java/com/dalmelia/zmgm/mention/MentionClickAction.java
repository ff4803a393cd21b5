/*
 * Opens UserInfoActivity for a clicked mention, taking the user id from the mention text.
 */
package com.dalmelia.zmgm.mention;

import android.content.Intent;

import com.dalmelia.zmgm.ui.activity.UserInfoActivity;

class MentionClickAction implements Runnable {
	final MentionLinkHandler owner;
	final String text;

	MentionClickAction(MentionLinkHandler owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void run() {
		Intent intent = new Intent(owner.context, UserInfoActivity.class);
		// For |42@amy) removing the bar gives 42@amy), and stripping the @...) part then leaves
		// the user id 42.
		String userId = text.replace("|", "");
		userId = userId.replaceAll("@(.*?)\\)", "");
		intent.putExtra("user_id", userId);
		owner.context.startActivity(intent);
	}
}
