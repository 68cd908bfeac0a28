package com.elrivo.social;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivo.social.ui.SplashActivity;
import com.elrivo.social.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start command (README): runs the server stand-in, creates App from the manifest in its host
 * (Robolectric), launches ui.StartActivity, runs the main looper on, and prints each screen it lands
 * on. On the intro it turns to the last page and presses its open button, as a person would.
 * -Dstart.user=phone:password registers that account on the server first; -Dstart.steps="id=text;id;..."
 * then types into (id=text) or clicks (id) views of the screen shown.
 * Not part of the test suite: the pom leaves it out unless named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private Activity current;

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in at " + TestServer.start().baseUrl());
        String user = System.getProperty("start.user", "");
        if (user.contains(":")) {
            // an account that the server already holds, to log in with
            TestServer.register(user.substring(0, user.indexOf(':')), user.substring(user.indexOf(':') + 1));
        }
        // the person allows what the manifest asks for
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        current = Robolectric.buildActivity(StartActivity.class).setup().get();
        print();
        follow();
        if (current instanceof SplashActivity) {
            ViewPager pager = current.findViewById(com.elrivo.social.R.id.splash_viewpager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            current.findViewById(com.elrivo.social.R.id.now_open_btn).performClick();
            follow();
        }
        String steps = System.getProperty("start.steps", "");
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            String[] parts = step.split("=", 2);
            View view = current.findViewById(current.getResources().getIdentifier(parts[0].trim(), "id", current.getPackageName()));
            if (view == null) {
                throw new IllegalArgumentException("no view " + parts[0] + " on " + current.getClass().getName());
            }
            if (parts.length == 2) {
                ((EditText) view).setText(parts[1]);
            } else {
                view.performClick();
            }
            follow();
        }
    }

    /** Runs the looper until no further screen starts, printing each one that does. */
    private void follow() throws Exception {
        for (int quiet = 0; quiet < 30; quiet++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(type, next).setup().get();
                print();
                quiet = 0;
            }
        }
    }

    private void print() {
        System.out.println("== screen: " + current.getClass().getName());
        print(current.getWindow().getDecorView(), "  ");
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? current.getResources().getResourceEntryName(view.getId()) : null;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (id != null || (text != null && text.length() > 0)) {
            System.out.println(indent + view.getClass().getSimpleName() + (id != null ? " #" + id : "")
                    + (text != null && text.length() > 0 ? " \"" + text + "\"" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
