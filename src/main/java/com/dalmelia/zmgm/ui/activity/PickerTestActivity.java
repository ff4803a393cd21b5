/*
 * Plain platform Activity that only shows the activity_picker_test layout. It has none of the
 * action bar or loading page used by the other base classes.
 */
package com.dalmelia.zmgm.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dalmelia.zmgm.R;

public class PickerTestActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker_test);
    }
}
