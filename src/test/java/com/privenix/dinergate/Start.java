package com.privenix.dinergate;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start example (README): runs {@link LaunchApp} under Robolectric through JUnitCore. Where
 * Robolectric can draw (x86_64) it also writes a screenshot.
 */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        String arch = System.getProperty("os.arch");
        boolean canDraw = "amd64".equals(arch) || "x86_64".equals(arch);
        Result result = JUnitCore.runClasses(canDraw ? LaunchApp.WithScreenshot.class : LaunchApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "start: OK" : "start: FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
