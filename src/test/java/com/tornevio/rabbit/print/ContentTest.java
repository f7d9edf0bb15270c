package com.tornevio.rabbit.print;

import android.Manifest;
import android.app.Activity;

import com.tornevio.rabbit.print.index.PreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's content screens (templates, labels, materials, voice, dictionary, ...), each ending in the preview. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    private Stands stands;
    private AppDriver app;

    @Before
    public void up() throws Exception {
        stands = Stands.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        app = new AppDriver();
        app.start(SplashActivity.class);
        app.advance(1100);
        app.click("yes");
        app.click("iv_login_qq");
        app.settle(2000);
        System.out.println(app.screen());
    }

    @After
    public void down() {
        stands.stop();
    }

    private File preview() {
        assertEquals(PreviewActivity.class, app.top().getClass());
        File file = new File(app.top().getIntent().getStringExtra("imagePath"));
        assertTrue(file + " exists", file.length() > 0);
        return file;
    }

    @Test
    public void templates() {
        app.click("mobanlayout");
        app.settle(3000);
        System.out.println(app.screen());
    }
}
