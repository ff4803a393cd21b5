package com.dalmelia.zmgm.ui.activity;

import android.os.Message;

import com.dalmelia.zmgm.ui.widget.LayoutWithInputMethod;

class InputMethodLayoutListener implements LayoutWithInputMethod.OnResizeListener{
    final PublishActivity activity;

    InputMethodLayoutListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        int change;
        // 高度变小表示输入法弹出
        if (h < oldh) {
            // A shrinking height sends 2, and a growing or equal height sends 1. The value goes as
            // arg1 of an MSG_INPUT_METHOD_CHANGED message to keyboardHandler.
            change = 2;
        } else {
            change = 1;
        }
        Message message = new Message();
        message.what = PublishActivity.MSG_INPUT_METHOD_CHANGED;
        message.arg1 = change;
        activity.keyboardHandler.sendMessage(message);
    }
}
