/*
 * A TaskChain step that asks the server whether a platform account already has a user, posting its
 * open id and token with type wx to loginByPlatform.
 */
package com.dalmelia.zmgm.account;

import android.app.Activity;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.util.TaskChain;

/**
 * 检验是否已经注册
 */
final class LoginCheckTask extends TaskChain.ChainTask {
    final Activity activity;

    LoginCheckTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void execute(Object... params) {
        RequestParams p = new RequestParams();
        // params[0] is read as the open id and params[3] as the token; the whole array also goes
        // to LoginHandler for the next step.
        p.put("open_id", (String) params[0]);
        p.put("token", params[3]);
        p.put("type", "wx");
        Toast.makeText(activity, "验证是否注册", Toast.LENGTH_SHORT).show();
        GMClient.getInstance().post(Constants.UserAgreement.ApiHosts.getApiHost() + "/users/loginByPlatform", p, new LoginHandler(this, params));
    }
}
