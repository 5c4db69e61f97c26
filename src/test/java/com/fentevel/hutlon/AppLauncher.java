/*
 * Starts the launcher activity and then follows each activity it starts, one after another, until
 * a step starts none or only an intent without a component. The main looper is idled after each
 * start so that posted work and further starts happen. The last activity reached is reported: a
 * recursive walk gathers its visible texts, and its whole window is drawn into a PNG.
 */
package com.fentevel.hutlon;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as the Android launcher does (README: the start command): resolves the MAIN/LAUNCHER
 * activity from the manifest, starts it and each screen it opens, then prints the screen showing with its
 * visible texts and saves target/screenshots/&lt;Screen&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        // The first matching launcher activity is used, and the intent is made explicit so
        // Robolectric can build the activity by class name.
        intent.setClassName(app, found.get(0).activityInfo.name);
        Activity activity = null;
        while (intent != null && intent.getComponent() != null) {
            // setup() drives the activity through create, start and resume, and the intent is
            // passed so the screen sees its extras.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            shadowOf(getMainLooper()).idle();
            // Gives the next recorded activity start, or null when there is none, which ends the
            // loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        String screen = activity.getClass().getSimpleName();
        System.out.println("Screen: " + screen + "\nTexts:" + texts);
        // Native graphics mode lets the decor view draw into a bitmap of its laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + screen + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Saved " + out);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Empty text falls back to the hint, so an empty field that has a hint is still
            // listed.
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                texts.append("\n  ").append(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
