package com.prilavo.manyi.library.utils.spannable;

import java.math.BigDecimal;

public class SpannableUtils {

    public static String addString(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * An amount in fen as yuan with two decimals, e.g. 1999 gives "19.99".
     */
    public static String toBigDecimal(int fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    /**
     * A phone number in groups of 3, 4 and 4 digits, e.g. "138 1234 5678".
     */
    public static String getPhoneSpace(String phone) {
        return group(phone, 3, 4);
    }

    /**
     * A card number (ICCID) in groups of 4.
     */
    public static String getFileAddSpace(String number) {
        return group(number, 4, 4);
    }

    private static String group(String text, int first, int size) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (i == first || (i > first && (i - first) % size == 0)) {
                builder.append(' ');
            }
            builder.append(text.charAt(i));
        }
        return builder.toString();
    }
}
