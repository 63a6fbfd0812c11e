package com.prilavo.manyi.library.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RateCountUtils {

    /**
     * Converts an amount between two currencies whose rates are each one unit's value in a common
     * base currency. The result has three decimals, like the amounts typed in.
     */
    public static String countRate(String amount, float fromRate, float toRate) {
        return new BigDecimal(amount)
                .multiply(new BigDecimal(Float.toString(fromRate)))
                .divide(new BigDecimal(Float.toString(toRate)), 3, RoundingMode.HALF_UP)
                .toPlainString();
    }
}
