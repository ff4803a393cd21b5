package com.dalmelia.zmgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalmelia.zmgm.ui.activity.MainActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void guestLaunchShowsMainScreenOnHomeTab() {
        MainActivity main = launch();
        String shown = shownText(main.getWindow().getDecorView());
        System.out.println(shown);
        assertTrue(shown, shown.contains("首页"));
        assertTrue(shown, shown.contains("我"));
    }
}
