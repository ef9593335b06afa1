/*
 * String building for log and error texts of the vendor adapters: concat("code:", 3) gives
 * "code:3", begin("size ").append(2).toString() gives "size 2".
 */
package ad.util.text.format;

public final class SpanText {
    private SpanText() {
    }

    public static String concat(String text, int value) {
        return text + value;
    }

    public static StringBuilder begin(String text) {
        return new StringBuilder(text);
    }
}
