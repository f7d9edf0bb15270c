package com.tornevio.rabbit.print;

import com.tornevio.rabbit.print.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Stands stands;

    @Before
    public void up() throws Exception {
        stands = Stands.start();
    }

    @After
    public void down() {
        stands.stop();
    }

    @Test
    public void splashRoutesToLoginWithoutSavedLogin() {
        AppDriver app = new AppDriver();
        app.start(SplashActivity.class);
        app.advance(1100);
        System.out.println(app.screen());
        assertEquals(LoginActivity.class, app.top().getClass());
    }
}
