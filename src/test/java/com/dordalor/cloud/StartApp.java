/*
 * Runs the app on the JVM to show its first screen. main starts a CloudServer with a temporary
 * data folder, runs the Screen test through JUnitCore, prints any failure traces and exits with 0
 * on success or 1 otherwise. Screen builds the package's launcher activity under Robolectric and
 * prints the visible texts and list sizes of its view tree, and of the latest dialog if there is
 * one.
 */
package com.dordalor.cloud;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;

import cloudserver.CloudServer;

/**
 * The start: the server stand-in on loopback, then the launcher activity under Robolectric as its
 * host launches it; prints what the first screen shows.
 */
public class StartApp {

    public static void main(String[] args) throws Exception {
        // A new temporary folder is created for each run.
        CloudServer server = new CloudServer(0, Files.createTempDirectory("data").toFile(), "me@example.com:secret", "Photos", "Private:1234");
        System.out.println("Server stand-in at " + server.getAddress() + " (me@example.com, password secret)");
        Result result = new JUnitCore().run(Screen.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // System.exit ends the JVM even while other threads are still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void show() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // Asks the package manager for the launcher intent instead of naming the activity
            // class, so whichever activity the manifest marks as launcher is started.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // setup() drives the activity through create, start and resume, so its views and any
            // dialog it opens exist before printing.
            print(Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get().getWindow().getDecorView());
            if (ShadowDialog.getLatestDialog() != null) {
                System.out.println("Dialog over it:");
                print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            }
        }

        private static void print(View view) {
            TextView text = view instanceof TextView ? (TextView) view : null;
            // A visible text view prints its text, or its hint when the text is empty. Visibility
            // is checked on each view itself, not on its parents.
            if (text != null && view.getVisibility() == View.VISIBLE && (text.length() > 0 || text.getHint() != null)) {
                System.out.println("  " + view.getClass().getSimpleName() + (text.length() > 0 ? " \"" + text.getText() + "\"" : " (" + text.getHint() + ")"));
            } else if (view instanceof AdapterView) {
                // An AdapterView prints only its row count, not its rows.
                System.out.println("  List of " + ((AdapterView<?>) view).getCount() + " rows");
            }
            // Recurses into every child, so nested layouts print depth-first and even the children
            // of hidden groups are visited.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
