package com.tornevio.rabbit.print;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import cn.bertsir.zbar.QrManager;
import cn.finalteam.galleryfinal.GalleryFinal;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The start of the app on this machine: runs SplashActivity under Robolectric with the backend
 * stand-in listening, then carries out the steps given in the system property {@code steps}
 * (see README), printing what each screen shows. Not part of the test suite (surefire's default
 * names don't match it); run it with {@code mvn test -Dtest=Launcher -Dsteps=...}.
 *
 * Steps, separated by ';': click:ID, clickText:TEXT, clickItem:LISTID=N, type:ID=TEXT (type:=TEXT:
 * the focused or first text box; {code} is the last verification code sent), wait:MILLIS, back,
 * wechat (the WeChat app answers the sign-in request), screen.
 * With {@code -Dprinter=FACTORYID} the printer stand-in is paired and switched on; after each step
 * a line tells each picture it printed (saved as a PNG too with -Dpng).
 * The device's inputs: {@code -Dphotos=A,B} (files, or addresses the stand-ins serve) lie in the
 * device's pictures and are what the gallery and the camera hand over next, in turn (a file's
 * words for the OCR stand-in, A.txt, go along);
 * {@code -Dscan=TEXT} is the code in front of the QR scanner; {@code -Ddocuments=A,B} lie in the
 * device's documents; {@code -Drecording=FILE} is what the microphone records.
 * With {@code -Dpng=FOLDER} (and {@code -Drobolectric.graphicsMode=NATIVE}, on x86_64 only) each
 * screen is also saved as a PNG there.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void run() throws Exception {
        Stands stands = Stands.start();
        try {
            for (int[] outside : stub.server.StubServer.OUTSIDE) {
                stands.server.listen(outside[0], outside[1] == 1);
            }
            if (System.getProperty("printer") != null) {
                printer = stands.printer(Integer.parseInt(System.getProperty("printer")));
            }
            AppDriver app = new AppDriver();
            inputs(app);
            app.start(SplashActivity.class);
            app.advance(1100);
            show(app, "start");
            String steps = System.getProperty("steps", "");
            for (String step : steps.split(";")) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                if (step.startsWith("clickText:")) {
                    app.clickText(step.substring(10));
                } else if (step.startsWith("click:")) {
                    app.click(step.substring(6));
                } else if (step.startsWith("clickItem:")) {
                    int eq = step.indexOf('=');
                    app.clickItem(step.substring(10, eq), Integer.parseInt(step.substring(eq + 1)));
                } else if (step.startsWith("type:")) {
                    int eq = step.indexOf('=');
                    app.type(step.substring(5, eq), step.substring(eq + 1).replace("{code}", String.valueOf(stands.server.lastCode(null))));
                } else if (step.startsWith("wait:")) {
                    // real time for the background work, and the same time on the main looper's clock
                    long millis = Long.parseLong(step.substring(5));
                    for (long waited = 0; waited < millis; waited += 100) {
                        app.advance(100);
                    }
                } else if (step.equals("wechat")) {
                    android.content.SharedPreferences kept = RuntimeEnvironment.getApplication().getSharedPreferences("wechat_stand_in", 0);
                    if (!kept.contains("openid")) {
                        kept.edit().putString("openid", java.util.UUID.randomUUID().toString()).commit();
                    }
                    app.weChatSignIn(kept.getString("openid", null));
                } else if (step.equals("back")) {
                    // the device's back key: down and up through the top screen's key handling
                    app.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    app.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    app.settle(300);
                } else if (!step.equals("screen")) {
                    throw new IllegalArgumentException("unknown step " + step);
                }
                show(app, step);
            }
        } finally {
            stands.stop();
        }
    }

    /** Puts the photos, the scanned code and the documents given on the command line on the device. */
    private static void inputs(AppDriver app) throws Exception {
        ShadowEnvironment.addExternalDir("sdcard"); // the device's shared storage
        QrManager.pendingScan = System.getProperty("scan");
        if (System.getProperty("recording") != null) {
            HostStands.Microphone.hears = new File(System.getProperty("recording"));
        }
        for (String name : System.getProperty("documents", "").split(",")) {
            if (!name.trim().isEmpty()) {
                onStorage("Documents", name.trim());
            }
        }
        for (String name : System.getProperty("photos", "").split(",")) {
            if (!name.trim().isEmpty()) {
                GalleryFinal.pendingPhotos.add(onStorage("Pictures", name.trim()).getPath());
            }
        }
        // the camera app writes the next photo where the app asks
        app.answer(MediaStore.ACTION_IMAGE_CAPTURE, request -> {
            if (GalleryFinal.pendingPhotos.isEmpty()) {
                return null;
            }
            Uri uri = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Object paths = ReflectionHelpers.callStaticMethod(androidx.core.content.FileProvider.class, "getPathStrategy",
                    ClassParameter.from(android.content.Context.class, RuntimeEnvironment.getApplication()),
                    ClassParameter.from(String.class, uri.getAuthority()));
            File out = ReflectionHelpers.callInstanceMethod(paths, "getFileForUri", ClassParameter.from(Uri.class, uri));
            out.getParentFile().mkdirs();
            copy(new File(GalleryFinal.pendingPhotos.remove(0)), out);
            return new Intent();
        });
        // the gallery app hands over the next photo as the media store knows it
        AppDriver.Outside gallery = request -> GalleryFinal.pendingPhotos.isEmpty() ? null
                : new Intent().setData(HostStands.MediaStoreFiles.uri(new File(GalleryFinal.pendingPhotos.remove(0))));
        app.answer(Intent.ACTION_PICK, gallery);
        app.answer(Intent.ACTION_GET_CONTENT, gallery);
    }

    /** Copies a file (or what a stand-in serves at an address) into a folder of the device's shared storage. */
    private static File onStorage(String folder, String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name.substring(name.lastIndexOf('/') + 1));
        file.getParentFile().mkdirs();
        if (name.startsWith("http://") || name.startsWith("https://")) {
            try (InputStream in = new OkHttpClient().newCall(new Request.Builder().url(name).build()).execute().body().byteStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } else {
            copy(new File(name), file);
        }
        return file;
    }

    /** Copies a photo, and the words beside it (photo.txt) that the OCR stand-in reads, if there are any. */
    private static void copy(File photo, File to) throws Exception {
        Files.copy(photo.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        File words = new File(photo.getPath() + ".txt");
        if (words.exists()) {
            Files.copy(words.toPath(), new File(to.getPath() + ".txt").toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else {
            new File(to.getPath() + ".txt").delete();
        }
    }

    private int shown;
    private stub.printer.FakePrinter printer;
    private int printed;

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
        for (; printer != null && printed < printer.images().size(); printed++) {
            java.awt.image.BufferedImage image = printer.images().get(printed);
            System.out.println("  [printed] picture " + printed + ", " + image.getWidth() + "x" + image.getHeight() + " dots");
            if (folder != null) {
                java.io.File file = new java.io.File(folder, String.format("printed-%02d.png", printed));
                printer.savePng(printed, file);
                System.out.println("  [png] " + file);
            }
        }
    }
}
