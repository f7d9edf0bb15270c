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
 * With {@code -Dprinter=FACTORYID} the printer stand-in is paired and switched on.
 * With {@code -Dpng=FOLDER} (and {@code -Drobolectric.graphicsMode=NATIVE}, on x86_64 only) each
 * screen is also saved as a PNG there.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {ContentTest.StillGif.class, ContentTest.NoGifDecoder.class},
        instrumentedPackages = "pl.droidsonroids.gif")
public class Launcher {

    @Test
    public void run() throws Exception {
        Stands stands = Stands.start();
        try {
            for (int[] outside : stub.server.StubServer.OUTSIDE) {
                stands.server.listen(outside[0], outside[1] == 1);
            }
            if (System.getProperty("printer") != null) {
                stands.printer(Integer.parseInt(System.getProperty("printer")));
            }
            AppDriver app = new AppDriver();
            app.start(SplashActivity.class);
            app.advance(1100);
            show(app, "start");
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
                show(app, step);
            }
        } finally {
            stands.stop();
        }
    }

    private int shown;

    private void show(AppDriver app, String step) throws Exception {
        System.out.println("== " + step + (app.toast() != null ? "\n  [toast] " + app.toast() : "") + "\n" + app.screen());
        String folder = System.getProperty("png");
        if (folder != null) {
            android.view.View view = app.top().getWindow().getDecorView();
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, view.getWidth()),
                    Math.max(1, view.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
            view.draw(new android.graphics.Canvas(bitmap));
            java.io.File file = new java.io.File(folder, String.format("%02d.png", shown++));
            file.getParentFile().mkdirs();
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  [png] " + file);
        }
    }
}
