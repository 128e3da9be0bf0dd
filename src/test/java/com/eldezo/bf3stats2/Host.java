/*
 * Shared fixture for the app tests. It starts one StubServer per JVM on port 80 over
 * target/stub-data, a copy of the player and rank JSON files that setStat edits in place. waitFor
 * drives the Robolectric main looper while polling a condition. Tests call server() during setup,
 * and stop() followed by server() restarts it over freshly copied data.
 */
package com.eldezo.bf3stats2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * Test helper: the stand-in server on this machine's port 80, over a copy of the stand-in data
 * that tests may change, and waiting on the app's background work.
 */
public class Host {

    /**
     * The path is relative to the working directory, so tests must run from the module root, where
     * stubs/ and src/ are found.
     */
    public static final File DATA = new File("target/stub-data");
    private static StubServer server;

    /**
     * Because the method is synchronized on the static field, only the first caller copies the
     * data and starts the server; later calls return the running one.
     */
    public static synchronized StubServer server() throws IOException {
        if (server == null) {
            new File(DATA, "players").mkdirs();
            // REPLACE_EXISTING undoes edits from earlier runs, but files in stub-data that have no
            // source file are left in place.
            for (File file : new File("stubs/data/players").listFiles()) {
                Files.copy(file.toPath(), new File(DATA, "players/" + file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Files.copy(new File("stubs/data/ranks.json").toPath(), new File(DATA, "ranks.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
            // The data structure and images are served straight from their source folders, not
            // copied, so tests cannot change them.
            server = new StubServer(DATA, new File("src/main/data/data_structure.json"), new File("stubs/images"), 80);
            server.start();
        }
        return server;
    }

    /** Stops the server; the next server() starts it again over fresh data. */
    public static synchronized void stop() {
        // server() must have run since the last stop(); otherwise server is null and this throws.
        server.stop();
        server = null;
    }

    /** Changes a stat value of a stand-in player. */
    public static void setStat(String player, String stat, long value) throws IOException {
        File file = new File(DATA, "players/" + player + ".json");
        String json = new String(Files.readAllBytes(file.toPath()));
        // Only the first match of the stat name, a colon, one space and an integer is replaced.
        // For example, setStat("Alpha", "global.kills", 5000) turns "global.kills": 4321 into
        // "global.kills": 5000. If there is no match, the file is written back unchanged.
        Files.write(file.toPath(), json.replaceFirst("\"" + stat + "\": -?\\d+", "\"" + stat + "\": " + value).getBytes());
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs callbacks that are already posted to the main looper, such as results
            // handed back to the UI. The sleep gives background threads time between polls.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle lets callbacks queued as the condition became true run too; waitFor(() ->
        // true) does only this.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
