/*
 * Robolectric tests of the app's launch path. StartActivity is built with its permissions granted,
 * the main looper is run forward so its delayed navigation fires, and the next started intent
 * shows where it went. The first launch goes to SplashActivity's three-page intro, whose start
 * button leads to login. The second launch in the same test skips the intro.
 * TestServer.closeScreens runs after each test.
 */
package com.elrivo.social.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.ui.activity.loginActivity.LoginActivity;
import com.elrivo.social.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @After
    public void closeScreens() {
        TestServer.closeScreens();
    }

    @Before
    public void grantPermissions() {
        // Grants every permission listed in StartActivity.PERMISSIONS before each test, so
        // launches take the path where they are already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartActivity.PERMISSIONS);
    }

    private Intent startAndWait() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs the main looper 1600 ms ahead so navigation posted with a delay up to that long has
        // happened. Without this, getNextStartedActivity would find no intent and return null.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        // The next started intent is taken off the shadow's queue, so each call to startAndWait
        // reads only its own launch.
        return shadowOf(start).getNextStartedActivity();
    }

    /** The first launch shows the three-page intro, whose last page opens the login screen. */
    @Test
    public void firstLaunchShowsIntroThenLogin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Intent next = startAndWait();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        ViewPager pager = splash.findViewById(R.id.splash_viewpager);
        // The intro has exactly three pages, so index 2 used below is the last one.
        assertEquals(3, pager.getAdapter().getCount());
        View open = splash.findViewById(R.id.now_open_btn);
        assertEquals(View.INVISIBLE, open.getVisibility()); // only the last page shows it
        assertEquals("立即开始", ((TextView) open).getText().toString());
        // Moving the pager to its last page is what turns the start button visible.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // later launches skip the intro, and without a session they go to the login screen
        assertEquals(LoginActivity.class.getName(), startAndWait().getComponent().getClassName());
    }
}
