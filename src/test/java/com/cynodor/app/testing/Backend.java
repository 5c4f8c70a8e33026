/*
 * Starts the BackendServer lazily, at most once per JVM, on the port read from the api_base_url
 * entry of the app's settings.xml, so the app's client and the tests reach the same server.
 */
package com.cynodor.app.testing;

import com.cynodor.backend.BackendServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The replacement backend from stubs/backend, started once for the test run on the port of the settings' api_base_url. */
public final class Backend {

    private static BackendServer server;

    private Backend() {}

    /**
     * Synchronized so two first calls at once cannot start two servers.
     */
    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                String settings = new String(Files.readAllBytes(Paths.get("src/main/res/values/settings.xml")));
                // Takes the digits between a colon and the closing tag, so a value ending in
                // :8080< gives port 8080; the URL must end with its port.
                Matcher url = Pattern.compile("name=\"api_base_url\"[^>]*>[^<]*:(\\d+)<").matcher(settings);
                // The result of find() is not checked: with no match, group(1) throws and the
                // catch turns that into IllegalStateException.
                url.find();
                server = BackendServer.start(Integer.parseInt(url.group(1)), Paths.get("stubs/backend"),
                        Paths.get("src/main/res/values/settings.xml"));
            } catch (Exception e) {
                throw new IllegalStateException("Backend could not start", e);
            }
        }
        return server;
    }
}
