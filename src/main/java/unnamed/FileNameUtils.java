/*
 * Both helpers return plain string concatenation; a null argument becomes the text "null" rather
 * than causing an exception.
 */
package unnamed;

/** String joins used to build file names and URLs. */
public final class FileNameUtils {

    private FileNameUtils() {}

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String join(String first, String second) {
        return first + second;
    }
}
