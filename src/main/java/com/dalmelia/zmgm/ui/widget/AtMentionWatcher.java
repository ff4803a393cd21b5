/*
 * Text watcher that opens AtFriendsActivity for a result whenever the text just inserted is
 * exactly one "@", passing the insert's start and count as extras.
 */
package com.dalmelia.zmgm.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.dalmelia.zmgm.ui.activity.AtFriendsActivity;

public class AtMentionWatcher implements TextWatcher {

    private Activity activity;

    public AtMentionWatcher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s.subSequence(start, start + count) is the text just inserted. Typing "@" at offset 5
        // gives "@" and launches the activity. Pasting "@bob" does not, and neither does a
        // deletion, where count is 0 and the text is empty.
        if ("@".equals(s.subSequence(start, start + count).toString())) {
            Intent intent = new Intent(activity, AtFriendsActivity.class);
            intent.putExtra("start", start);
            intent.putExtra("count", count);
            // The result comes back to this activity under AtFriendsActivity.REQUEST_CODE.
            activity.startActivityForResult(intent, AtFriendsActivity.REQUEST_CODE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
