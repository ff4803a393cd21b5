/*
 * Reads the flags in the notice response for MainActivity. For each true flag it posts an IntTuple
 * on the default EventBus: (0, 0) for recommend, (0, 1) for inbox and a one-value tuple of 2 for
 * notice. Failures are ignored.
 */
package com.dalmelia.zmgm.ui.activity;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.wrapper.IntTuple;

import de.greenrobot.event.EventBus;

class NoticeCallBack extends CallBack{
    final MainActivity activity;

    NoticeCallBack(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        onNoticeLoaded((ResponseProtocol) t);
    }

    public void onNoticeLoaded(ResponseProtocol t) {
        JSONObject jsonObject = (JSONObject)t.getData();
        // The flags are checked independently, so one response can post zero to three events.
        if (jsonObject.getBoolean("recommend")) {
            EventBus.getDefault().post(new IntTuple(0, 0));
        }
        if (jsonObject.getBoolean("inbox")) {
            EventBus.getDefault().post(new IntTuple(0, 1));
        }
        if (jsonObject.getBoolean("notice")) {
            EventBus.getDefault().post(new IntTuple(2));
        }
    }

    @Override
    public void onFailture(ResponseProtocol t) {

    }


}
