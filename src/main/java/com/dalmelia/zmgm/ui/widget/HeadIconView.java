/*
 * Makes an ImageView that, when tapped, opens UserInfoActivity with the id set through setIntentId
 * as the "user_id" extra. Every constructor registers the view as its own click listener.
 */
package com.dalmelia.zmgm.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dalmelia.zmgm.ui.activity.UserInfoActivity;

public class HeadIconView extends ImageView implements View.OnClickListener {

    private Intent intent ;

    private String intentId;

    public HeadIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public HeadIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeadIconView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOnClickListener(this);
    }

    public void setIntentId(String intentId) {
        this.intentId = intentId;
    }

    @Override
    public void onClick(View v) {
        // A new Intent is built on every click, so an intent passed to setIntent is never started.
        // A null id is sent as a null extra.
        intent = new Intent(this.getContext(), UserInfoActivity.class);
        intent.putExtra("user_id", intentId);
        this.getContext().startActivity(intent);
    }
    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
