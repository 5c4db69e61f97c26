/*
 * Static helpers that drive the account screens through their view ids. click() idles TestCloud
 * after each press, so cloud replies are applied before the next step. login() builds a fresh
 * LoginActivity, fills both fields and presses the login button.
 */
package com.fentevel.hutlon.modules.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fentevel.hutlon.TestCloud;
import com.hutlon.iotlock.R;

import org.robolectric.Robolectric;

/**
 * Types into and clicks the account screens as a user would.
 */
class AccountUi {
    /**
     * The TextView cast also works for EditText fields, because EditText extends TextView.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Without this idle, a result delivered asynchronously would not yet show when the test
        // reads the screen.
        TestCloud.idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in on a new LoginActivity and returns it. */
    static LoginActivity login(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, account);
        type(login, R.id.et_login_pwd, password);
        click(login, R.id.btn_login);
        return login;
    }

    static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // This gives null when nothing was started, so tests can assertNull. It also consumes the
        // intent, so a second call sees only a later start.
        return next == null ? null : next.getComponent().getClassName();
    }
}
