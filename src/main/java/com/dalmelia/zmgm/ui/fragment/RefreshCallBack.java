/*
 * Handles a pull-down result for BlogUpdatesFragment. A non-null payload replaces the whole list,
 * stores the first entry's id with NewsChecker, and posts the owner's class on EventBus for
 * subscribers. Every outcome ends the pull-to-refresh.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.account.NewsChecker;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.wrapper.ClassWrapper;

import de.greenrobot.event.EventBus;

class RefreshCallBack extends CallBack {

    final BlogUpdatesFragment owner;
    
    RefreshCallBack(BlogUpdatesFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object o) {
        handleResult((BlogsListProtocol) o);
    }

    @Override
    public void onNetError() {
        owner.refreshList.onRefreshComplete();
    }

    public void handleResult(BlogsListProtocol result) {
        if (result.getData() != null) {
            if (result.getData().size() < Constants.PAGE_SIZE) {// 小于每页数
            }
            // The list is cleared only inside the non-null check, so a null payload leaves the old
            // rows on screen.
            owner.dataList.clear();
            owner.dataList.addAll(result.getData());
            if (owner.dataAdapter != null) {
                owner.dataAdapter.notifyDataSetChanged();
            }
            // 记录最新的动态id
            if (result.getData().size() > 0) {
                // Only the first entry's id is stored. With entries [x, y] that is x, and an empty
                // page leaves the stored id as it was.
                NewsChecker.getInstance().setLastUpdatesId(result.getData().get(0).getId());
            }
            // Posted even when the page is empty, as long as the payload is non-null.
            EventBus.getDefault().post(new ClassWrapper(owner.getClass()));
        }
        owner.refreshList.onRefreshComplete();
    }

    @Override
    public void onFailture(ResponseProtocol protocol) {
        if (!TextUtils.isEmpty(protocol.getMsg())) {
            Toast.makeText(owner.getActivity(), protocol.getMsg(), Toast.LENGTH_SHORT).show();
        }
        owner.refreshList.onRefreshComplete();
    }
}
