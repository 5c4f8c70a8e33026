package com.cynodor.app.testing;

import com.cynodor.backend.BackendServer;

import java.nio.file.Paths;

/** The replacement backend from stubs/backend, started once for the test run on the settings' port. */
public final class Backend {

    private static BackendServer server;

    private Backend() {}

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                server = BackendServer.start(8089, Paths.get("stubs/backend"),
                        Paths.get("src/main/res/values/settings.xml"));
            } catch (Exception e) {
                throw new IllegalStateException("Backend could not start", e);
            }
        }
        return server;
    }
}
