package com.tornevio.rabbit.print;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start of the app on this machine: runs SplashActivity under Robolectric with the backend
 * stand-in listening, then carries out the steps given in the system property {@code steps}
 * (see README), printing what each screen shows. Not part of the test suite (surefire's default
 * names don't match it); run it with {@code mvn test -Dtest=Launcher -Dsteps=...}.
 *
 * Steps, separated by ';': click:ID, type:ID=TEXT, wait:MILLIS, back, screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void run() throws Exception {
        Stands stands = Stands.start();
        try {
            AppDriver app = new AppDriver();
            app.start(SplashActivity.class);
            app.advance(1100);
            System.out.println("== start\n" + app.screen());
            String steps = System.getProperty("steps", "");
            for (String step : steps.split(";")) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                if (step.startsWith("click:")) {
                    app.click(step.substring(6));
                } else if (step.startsWith("type:")) {
                    int eq = step.indexOf('=');
                    app.type(step.substring(5, eq), step.substring(eq + 1));
                } else if (step.startsWith("wait:")) {
                    app.settle(Long.parseLong(step.substring(5)));
                } else if (step.equals("back")) {
                    app.back();
                } else if (!step.equals("screen")) {
                    throw new IllegalArgumentException("unknown step " + step);
                }
                System.out.println("== " + step + (app.toast() != null ? "\n  [toast] " + app.toast() : "")
                        + "\n" + app.screen());
            }
        } finally {
            stands.stop();
        }
    }
}
