package com.dalmelia.zmgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalmelia.zmgm.ui.widget.SpacedLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HarnessTest {

    @Test
    public void appResourcesAndViewsLoad() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("zmgm", activity.getString(R.string.app_name));
        assertTrue(activity.getResources().getDrawable(0x7f020089, null) != null);
        activity.setContentView(new SpacedLinearLayout(activity));
    }
}
