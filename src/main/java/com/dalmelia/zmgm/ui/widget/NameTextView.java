/*
 * Makes a TextView that, when tapped, starts one stored Intent for UserInfoActivity carrying the
 * "user_id" extra. The intent is built at construction, when the id is still null. setIntentId
 * writes the id into it later.
 */
package com.dalmelia.zmgm.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.zmgm.ui.activity.UserInfoActivity;

public class NameTextView extends TextView implements View.OnClickListener {

    private Intent intent ;

    private String intentId;

    public NameTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public NameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NameTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        intent = new Intent(this.getContext(), UserInfoActivity.class);
        intent.putExtra("user_id", intentId);
        setOnClickListener(this);
    }

    public void setIntentId(String intentId) {
        this.intentId = intentId;
        // If setIntent has replaced the intent, the id is written into the replacement.
        if (intent != null) {
            intent.putExtra("user_id", intentId);
        }
    }

    @Override
    public void onClick(View v) {
        // Starts whichever intent is stored, including one passed to setIntent, with no changes.
        this.getContext().startActivity(intent);
    }
    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
