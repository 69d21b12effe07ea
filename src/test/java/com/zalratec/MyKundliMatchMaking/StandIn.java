/*
 * Starts one portal server process per JVM, redirects the app's URL constants to it, and lets
 * tests pump the main looper while the app's own threads do the work.
 */
package com.zalratec.MyKundliMatchMaking;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

/**
 * Test support: the portal stand-in server of stubs/server, and waiting for the app's background
 * work, which runs on real threads.
 */
public final class StandIn {

    private static String base;

    /** Starts the stand-in once per test JVM and points every portal URL of the app at it. */
    public static synchronized String start() throws IOException, IllegalAccessException {
        if (base == null) {
            // Port 0 asks the server script for any free port; its error output goes to the test
            // output.
            Process server = new ProcessBuilder("node", "stubs/server/server.js", "0")
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            // The first output line must read LISTENING followed by the port; any other first line
            // gives a wrong base or throws.
            String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            base = "http://127.0.0.1:" + line.substring("LISTENING ".length()).trim();
            // The hook ends the node process when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        }
        // Runs on every call, so URL fields reset after the first start point back at the server
        // again; repeating it changes nothing.
        pointAt(com.zalratec.MyKundliMatchMaking.config.AppConstants.class);
        pointAt(com.zalralor.android.util.AppConstants.class);
        return base;
    }

    /** Replaces scheme and host of each settable URL field, keeping its path. */
    private static void pointAt(Class<?> constants) throws IllegalAccessException {
        for (Field field : constants.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Final and non-String fields are skipped and keep their values.
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() == String.class) {
                String value = (String) field.get(null);
                if (value != null && value.matches("https?://.*")) {
                    // Scheme, host and port up to the first slash or question mark are swapped for
                    // base; the path and query stay.
                    field.set(null, value.replaceFirst("https?://[^/?]+", base));
                }
            }
        }
    }

    /** Runs the main looper until the condition holds, for at most 30 seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1500 rounds of idle plus a 20 ms sleep make the 30 seconds. The condition is checked
        // after each idle, so work posted to the main thread runs first.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the app");
    }
}
