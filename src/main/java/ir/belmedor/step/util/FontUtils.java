package ir.belmedor.step.util;

/**
 * Text helpers for Persian display.
 */
public class FontUtils {

    private static final char[] PERSIAN_DIGITS = {'۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹'};

    /**
     * Replaces the Latin digits 0-9 with Persian digits and leaves every other character as it is.
     * For example, "12:05" gives "۱۲:۰۵". A null input gives null.
     */
    public static String toPersianNumber(String text) {
        if (text == null)
            return null;
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                builder.append(PERSIAN_DIGITS[c - '0']);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * A negative number keeps its minus sign, so -5 gives "-۵".
     */
    public static String toPersianNumber(int number) {
        return toPersianNumber(String.valueOf(number));
    }
}
