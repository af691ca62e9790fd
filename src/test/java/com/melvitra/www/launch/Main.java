/*
 * Runs LaunchApp through JUnitCore, prints each failure's trace prefixed "LAUNCH failed", and
 * exits with status 0 on success or 1 otherwise.
 */
package com.melvitra.www.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** The start command's entry: runs LaunchApp, which starts the app's launcher under Robolectric. */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(LaunchApp.class);
        result.getFailures().forEach(f -> System.out.println("LAUNCH failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
