package com.dalmelia.zmgm.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.domain.OpenFriends;

class InviteSmsClickListener implements View.OnClickListener {
    final InviteContactActivity activity;
    final OpenFriends friend;

    InviteSmsClickListener(final InviteContactActivity activity, final OpenFriends friend) {
        this.activity = activity;
        this.friend = friend;
    }

    @Override
    public void onClick(final View v) {
        // friend.getId() is used as the SMS recipient number.
        Uri uri = Uri.parse("smsto:" + friend.getId());
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        // The "%s" in inviteContent is replaced in place, so later clicks find no placeholder.
        // Without a user, the throw happens before assignment and inviteContent stays as is.
        try {
            activity.inviteContent = activity.inviteContent.replace("%s", CurrentUserManager.getInstance().getUserInfo().getId());
        } catch (Exception e) {
            // Ignore exception.
        }
        // The body is inviteContent followed by inviteUrl.
        intent.putExtra("sms_body", activity.inviteContent + activity.inviteUrl);
        activity.startActivity(intent);
    }
}
