package com.pritalor.simpleperms;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the plugin in the stand-in server, with its data folder under a new temporary folder.
 */
abstract class ServerTest {

    /**
     * A fresh folder for each test, so tests share no saved files.
     */
    @TempDir
    File root;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(getClass().getClassLoader(), root, new PrintStream(output, true));
    }

    /** Runs the console lines; what they printed, colour codes removed. */
    String run(String... lines) {
        // Reset first, so each call returns only what its own lines printed.
        output.reset();
        for (String line : lines) {
            server.run(line);
        }
        return output.toString();
    }

    void restart() throws Exception {
        run("stop");
        // Starts again on the same root, so the saved files are read back.
        start();
    }
}
