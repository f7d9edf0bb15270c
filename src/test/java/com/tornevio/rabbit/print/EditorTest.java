package com.tornevio.rabbit.print;

import android.Manifest;
import android.app.Application;

import com.tornevio.rabbit.print.index.GraphicEditorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private Stands stands;
    private AppDriver app;

    @Before
    public void up() throws Exception {
        stands = Stands.start();
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        app = new AppDriver();
        app.start(SplashActivity.class);
        app.advance(1100);
        app.click("yes");
        app.click("iv_login_qq");
        app.settle(1500);
    }

    @After
    public void down() {
        stands.stop();
    }

    @Test
    public void writeAndPreviewNote() {
        System.out.println(app.screen());
        app.click("noteprint");
        System.out.println(app.screen());
        assertEquals(GraphicEditorActivity.class, app.top().getClass());
    }
}
