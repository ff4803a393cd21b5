/*
 * Handles the server reply to the contacts upload. On success it matches each local contact
 * against the returned users by hashed phone number and sets name, user id, avatar URL and the
 * local flag. It passes the full list to the callback even when the reply carries no data.
 * Failures and network errors go to the matching callback methods.
 */
package com.dalmelia.zmgm.open.contacts;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.zmgm.domain.OpenFriends;
import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.util.PhoneHasher;

import java.util.List;

class FriendsResponseHandler extends JSONHandler<ResponseProtocol> {
    final ContactsFetcher outer;
    List<OpenFriends> friends;
    ContactsFetcher.ContactsCallback callback;

    FriendsResponseHandler(ContactsFetcher outer, List<OpenFriends> friends, ContactsFetcher.ContactsCallback callback){
        this.outer = outer;
        this.friends = friends;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final ResponseProtocol response) {
        if (response != null && response.getData() != null) {
            // The nested loop compares every contact with every returned user, so the cost grows
            // as contacts times users, and a later matching entry overwrites an earlier one.
            JSONArray contactList = JSONObject.parseArray(response.getData().toString());
            for (OpenFriends friend : friends) {
                for (int i = 0; i < contactList.size(); ++i) {
                    JSONObject contactInfo = contactList.getJSONObject(i);
                    Log.e("jsonobject",contactInfo.toString());
                    // The server value is compared as it arrives, so it matches only if it is
                    // lowercase like the local hash.
                    if (PhoneHasher.hash(friend.getId()).toLowerCase().equals(contactInfo.getString("secPhonenum"))) {
                        friend.setName(contactInfo.getString("nickName"));
                        friend.setLocalId(contactInfo.getString("userId"));
                        friend.setHeaderUrl(contactInfo.getString("header_url"));
                        friend.setLocal(true);
                    }
                }
            }
        }
        this.callback.onSuccess(this.friends);
    }

    @Override
    public void onFailture(ResponseProtocol response) {
        callback.onFailure();
    }

    @Override
    public void onNetError() {
        callback.onNetError();
        super.onNetError();
    }
}
