/*
 * Reads phone numbers from the device contacts and asks the server which of them belong to
 * registered users. readPhoneContacts builds one OpenFriends for each contact row with a non-empty
 * number. uploadContacts sends the entries' ids as a JSON array in a PUT to /users/openFriends.
 * FriendsResponseHandler then fills in the matched entries and passes the whole list to the
 * ContactsCallback.
 */
package com.dalmelia.zmgm.open.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.domain.OpenFriends;
import com.dalmelia.zmgm.http.GMClient;

import java.util.ArrayList;
import java.util.List;

public class ContactsFetcher {

    /**
     * This column order fixes the cursor indexes used below: index 1 is display_name, and index 2
     * is data1, which holds the number on phone rows.
     */
    private static final String[] CONTACT_PROJECTION = { "sort_key",
            "display_name", "data1", "contact_id" };

    public static final ContactsFetcher INSTANCE = new ContactsFetcher();



    public static ContactsFetcher getInstance(){
        return INSTANCE;
    }

    /**
     * 读取手机联系人列表
     */
    public List<OpenFriends> readPhoneContacts(Context context) {
        List<OpenFriends> contacts = new ArrayList<OpenFriends>();

        ContentResolver cr = context.getContentResolver();
        // The query reads phone data rows, so a contact with several numbers yields several
        // entries.
        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, CONTACT_PROJECTION, null,
                null, " sort_key  COLLATE LOCALIZED  ASC");
        if (phones != null) {
            while (phones.moveToNext()) {
                String number = phones.getString(2);

                if (!TextUtils.isEmpty(number)) {
                    String userName = phones.getString(1);
                    contacts.add(new OpenFriends(userName, number, "f", null));
                }
            }
            phones.close();
        }

        return contacts;
    }

    public void uploadContacts(Context context,ContactsCallback callback) {
        List<OpenFriends> friends = readPhoneContacts(context);
        RequestParams param = new RequestParams();
        String[] data = null;
        if (friends.size() != 0){
            data = new String[friends.size()];
            for (int i=0;i<friends.size();i++){
                data[i] = friends.get(i).getId();
            }
        }
        // With no contacts the request still sends "[]", so the openids field is present and holds
        // an empty list.
        param.put("openids", data != null ? JSONObject.toJSONString(data) : "[]");
        param.put("open_type", "phone");
        GMClient.getInstance().put(Constants.UserAgreement.ApiHosts.getApiHost() + "/users/openFriends", param, new FriendsResponseHandler(this, friends,callback));
    }

    public interface ContactsCallback{
        void onSuccess(List<OpenFriends> friends);
        void onFailure();
        void onNetError();
    }

}
