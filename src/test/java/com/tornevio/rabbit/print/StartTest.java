/*
 * Robolectric tests of the start-up path: each test starts SplashActivity through an AppDriver,
 * calls advance(1100) and checks which activity is on top, with a Stands instance started before
 * every test and stopped after it. The second test signs in once, then starts a fresh driver to
 * show that the saved login opens MainActivity, and checks its two tabs' icons and pager as the
 * selection moves.
 */
package com.tornevio.rabbit.print;

import com.tornevio.rabbit.print.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.material.tabs.TabLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Stands stands;

    @Before
    public void up() throws Exception {
        // JUnit makes a new test instance for each test, so every test gets its own Stands from
        // start(), and down() stops it.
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

    @Test
    public void savedLoginOpensMainWithItsTwoTabs() throws Exception {
        // The account is added to stands before login() is called below with the same number and
        // password.
        stands.account("13800000001", "secret1");
        AppDriver app = new AppDriver();
        app.start(SplashActivity.class);
        app.advance(1100);
        app.login("13800000001", "secret1");
        assertEquals(MainActivity.class, app.top().getClass());

        // a new start finds the saved login and goes straight to the main screen
        AppDriver again = new AppDriver();
        // No login() call here, so reaching MainActivity depends on what the first run left saved.
        again.start(SplashActivity.class);
        again.advance(1100);
        assertEquals(MainActivity.class, again.top().getClass());
        again.settle(1500);
        TabLayout tabs = again.top().findViewById(R.id.main_tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertNotNull(again.top().findViewById(R.id.iv_main_saoma));
        // Tab 0 starts selected and shows the 2 variant of its icon, while tab 1 shows its 1
        // variant; selecting tab 1 swaps both and moves the ViewPager to item 1.
        assertEquals(R.mipmap.bot_icon_sy2, icon(tabs, 0));
        assertEquals(R.mipmap.bot_iocn_sz1, icon(tabs, 1));
        tabs.getTabAt(1).select();
        again.settle(300);
        assertEquals(R.mipmap.bot_iocn_sz2, icon(tabs, 1));
        assertEquals(R.mipmap.bot_icon_sy1, icon(tabs, 0));
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) again.top().findViewById(R.id.main_viewpager)).getCurrentItem());
        assertNotNull(again.top().findViewById(R.id.tv_mine_jiqiren));
    }

    private static int icon(TabLayout tabs, int position) {
        android.widget.ImageView image = tabs.getTabAt(position).getCustomView().findViewById(R.id.imageview);
        // getCreatedFromResId is Robolectric's record of the resource the drawable was loaded
        // from, so the assertions compare resource ids rather than pixels.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
