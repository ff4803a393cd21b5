package com.dalmelia.zmgm;


import com.dalmelia.zmgm.ui.activity.MainActivity;

import org.junit.Test;

/**
 * The start command (README): the backend stand-in on 127.0.0.1, the app's API host pointed at it,
 * the app launched from SplashActivity under Robolectric, and what the main screen shows printed.
 * Surefire runs it only when named: mvn test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        server.printCaptchas = true;
        System.out.println("backend stand-in: " + server.url());
        MainActivity main = launch();
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) waitFor(() -> true);
        System.out.println("main screen shows:\n" + shownText(main.getWindow().getDecorView()));
    }
}
