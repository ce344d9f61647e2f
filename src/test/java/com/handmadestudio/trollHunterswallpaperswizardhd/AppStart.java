/*
 * Test harness that starts screens the way the system would and captures the first one. launch
 * finds the launcher activity through the package's launch intent, so it follows the manifest
 * rather than naming a class. follow turns the last intent a screen started into a running
 * activity. Both run the activity through setup and then drain the main looper, so work posted
 * during creation has run before callers look. The other tests use these two to move between
 * screens.
 */
package com.handmadestudio.trollHunterswallpaperswizardhd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the host does: the manifest's launcher activity, the main looper left to
 * settle, and what the screen shows written to target/start.png. Run with
 * {@code mvn -B -ntp test -Dtest=AppStart}; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Opens the manifest's launcher activity and lets the main looper settle. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The component's class is loaded by reflection; asSubclass fails at once if the manifest
        // names something that is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so the view tree is attached
        // and laid out when this returns.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the activity that the given one asked for, as the host would. */
    public static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity takes the intent off the recorded list, so each started screen
        // can be followed once. If nothing was started it returns null, and the getComponent call
        // below then throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Unchecked cast: the caller's T must match the started class, or the assignment at the
        // call site fails.
        Class<T> screen = (Class<T>) Class.forName(next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void start() throws Exception {
        View screen = launch().getWindow().getDecorView();
        // Sized to the laid-out decor view; NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path, so the file lands in target under the working directory Maven runs
        // from; PNG is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
