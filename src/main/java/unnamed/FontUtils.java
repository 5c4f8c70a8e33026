/*
 * Groups static font helpers; GlyphSupport.hasGlyph simply delegates to Paint.hasGlyph, which
 * needs API 23 or later.
 */
package unnamed;

import android.graphics.Paint;

public final class FontUtils {

    public static final int DEFAULT_FLAG = 0;

    static {
        new ThreadLocal<>();
    }

    private FontUtils() {
    }

    public static class GlyphSupport {

        private GlyphSupport() {
        }

        public static boolean hasGlyph(final Paint paint, final String string) {
            return paint.hasGlyph(string);
        }
    }
}
