/*
 * Runs the app's launcher under Robolectric the way the system would: it resolves the
 * MAIN/LAUNCHER activity, starts it, and then starts whatever activity it asked to open. Finally
 * it prints the text of three views on that second screen. start(Intent) turns an intent's
 * component class name into an Activity class and drives it through setup.
 */
package com.galnovo.fautes.orthographe.francais;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The README's start: runs the launcher, then the screen it opens, and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Throws NullPointerException when no activity answers the launcher intent.
        ActivityInfo launcher = app.getPackageManager().resolveActivity(main, 0).activityInfo;
        // setPackage alone leaves the component unset, and start() reads getComponent(), so the
        // resolved class is set explicitly.
        main.setClassName(launcher.packageName, launcher.name);
        Intent next = shadowOf(start(main)).getNextStartedActivity();
        // Set before start(next), so AsyncTask work begun while that screen is set up runs inline
        // on this thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity screen = start(next);
        // Delivers results posted to the main looper before the views are read.
        ShadowLooper.idleMainLooper();
        for (int id : new int[] {R.id.txtTitleApp, R.id.txtRecipeName, R.id.txt}) {
            System.out.println(((TextView) screen.findViewById(id)).getText());
        }
    }

    Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
