/*
 * A chain step that creates a new server account for a platform user when the login check reported
 * none.
 */
package com.dalmelia.zmgm.account;

import android.app.Activity;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.util.TaskChain;

import java.util.Calendar;
import java.util.UUID;

/**
 * 注册
 */
final class RegisterTask extends TaskChain.ChainTask {
    final Activity activity;

    RegisterTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void execute(Object... params) {
        // Only status empty leads to registration; any other failure response ends the chain here
        // without a toast.
        if ("empty".equals(((ResponseProtocol) params[0]).getStatus())) {
            Toast.makeText(activity, "重新注册", Toast.LENGTH_SHORT).show();
            RequestParams p = new RequestParams();
            // The account and the password are each a random UUID with its hyphens removed, which
            // leaves 32 hex characters.
            String account = "" + UUID.randomUUID();
            account = account.replaceAll("-", "");
            String password = "" + UUID.randomUUID();
            password = password.replaceAll("-", "");
            p.put("account", account);
            p.put("password", password);
            p.put("nickName", params[1]);
            // Profile fields the platform did not supply get fixed values: gender f, age 18, and a
            // birth date of 1 January of the current year Y minus 18.
            p.put("gender", "f");
            p.put("age", 18);
            p.put("birthYear", Calendar.getInstance().get(Calendar.YEAR) - 18);
            p.put("birthMonth", 1);
            p.put("birthDay", 1);
            p.put("header_url", params[2]);
            p.put("open_id", params[3]);
            p.put("type", "wx");
            p.put("token", params[4]);
            GMClient.getInstance().put(Constants.UserAgreement.ApiHosts.getApiHost() + "/users/registerPlatform", p, new WeixinRegisterHandler(this));
        }
    }
}
