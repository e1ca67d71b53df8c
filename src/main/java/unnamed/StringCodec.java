/*
 * Passes text through untouched; decode never reads the mode.
 */
package unnamed;

/**
 * The text that the native library supplies.
 */
public final class StringCodec {
    /**
     * Hands the text back as given.
     */
    public static String decode(String text, int mode) {
        return text;
    }
}
