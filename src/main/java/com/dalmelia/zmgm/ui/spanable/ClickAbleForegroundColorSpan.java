/*
 * Colours a run of text and, when onClick is called, opens UserInfoActivity with the stored user
 * id as the "user_id" extra. ForegroundColorSpan has no click hook of its own, so
 * LinkTouchMovement looks this span up and calls onClick on ACTION_UP.
 */
package com.dalmelia.zmgm.ui.spanable;

import android.content.Context;
import android.content.Intent;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.dalmelia.zmgm.ui.activity.UserInfoActivity;

public class ClickAbleForegroundColorSpan extends ForegroundColorSpan {

    private String userId;
    private  Context context;

    public ClickAbleForegroundColorSpan(int color,String userId,Context context) {
        super(color);
        this.userId = userId;
        this.context = context;
    }

    public void onClick(View widget) {
        Log.e("onCLick", "onCLick");
        Intent intent = new Intent(context,UserInfoActivity.class);
        intent.putExtra("user_id",userId);
        context.startActivity(intent);
    }

}
