/*
 * Lazily creates a process-wide 10-character token from lowercase letters and digits using
 * SecureRandom, caching it in a public static field; while non-empty it is returned unchanged, and
 * null or empty triggers regeneration.
 */
package app.util;

import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.Random;

public class TokenUtil {
    public static String token;
    private static final String CHARACTERS = "abcdefghijklmnopqrstuvwxyz0123456789";

    public static String getToken() {
        if (TextUtils.isEmpty(token)) {
            Random random = new SecureRandom();
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < 10; i++) {
                int randomIndex = random.nextInt(CHARACTERS.length());
                sb.append(CHARACTERS.charAt(randomIndex));
            }

            token = sb.toString();
        }
        return token;
    }
}
