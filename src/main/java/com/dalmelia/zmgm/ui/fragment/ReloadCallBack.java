/*
 * Handles the first load for BlogUpdatesFragment and reports the outcome to a
 * LoadingPage.LoadTask. Every path sets a state and then calls runNow. A network error gives
 * NET_ERROR, a failure gives RELOGIN or ERROR, and any onSuccess gives SUCCEED.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.account.NewsChecker;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.ui.widget.LoadingPage;
import com.dalmelia.zmgm.wrapper.ClassWrapper;

import de.greenrobot.event.EventBus;

class ReloadCallBack extends CallBack {

    final BlogUpdatesFragment owner;
    final LoadingPage.LoadTask listener;
    
    ReloadCallBack(BlogUpdatesFragment owner, LoadingPage.LoadTask listener) {
        super();
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object protocol) {
        handleResult((BlogsListProtocol) protocol);
    }

    @Override
    public void onNetError() {
        listener.setState(LoadingPage.LoadState.NET_ERROR);
        listener.runNow();
    }
    
    
    public void handleResult(BlogsListProtocol protocol) {
        // A success call is checked again by status. Only "ok" takes the data, and any other
        // status just shows the server's message.
        if ("ok".equals(protocol.getStatus())) {
            if (protocol.getData() != null) {
                if (protocol.getData().size() < Constants.PAGE_SIZE) {// 小于每页数
                }
                // Rows are appended to whatever dataList already holds, not swapped in. No adapter
                // call is made here.
                owner.dataList.addAll(protocol.getData());
                // 记录最新的动态id
                if (protocol.getData().size() > 0) {
                    NewsChecker.getInstance().setLastUpdatesId(protocol.getData().get(0).getId());
                    Log.e("last updates id", protocol.getData().get(0).getId()+ "");
                }
                EventBus.getDefault().post(new ClassWrapper(owner.getClass()));
            }
        } else {
            if (!TextUtils.isEmpty(protocol.getMsg())) {
                Toast.makeText(owner.getActivity(), protocol.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
        // SUCCEED is set even when the status was not "ok", so the page leaves its loading state
        // after the toast.
        listener.setState(LoadingPage.LoadState.SUCCEED);
        listener.runNow();
    }

    @Override
    public void onFailture(ResponseProtocol protocol) {
        // Only the exact status "relogin" maps to RELOGIN. Every other failure, including a null
        // status, maps to ERROR.
        if ("relogin".equals(protocol.getStatus())) {
            listener.setState(LoadingPage.LoadState.RELOGIN);
        } else {
            listener.setState(LoadingPage.LoadState.ERROR);
        }
        listener.runNow();
    }
}
