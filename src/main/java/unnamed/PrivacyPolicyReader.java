/*
 * Reads a bundled raw resource as UTF-8 text and returns the whole text as one string.
 */
package unnamed;

import android.content.Context;

import com.cynodor.app.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class PrivacyPolicyReader {

    private PrivacyPolicyReader() {}

    public static String readPrivacyPolicy(Context context) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (InputStream is = context.getResources().openRawResource(R.raw.privacy_policy_cynodor);
             BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
            String line;
            // readLine strips line terminators, so each line gets a newline back; CRLF endings
            // come back as plain newlines, and an empty resource gives an empty string.
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        }
        return sb.toString();
    }
}
