/*
 * Converts amounts in fen to yuan strings with BigDecimal, which avoids binary floating-point
 * rounding.
 */
package com.veldara.company.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StaticFunctions {

    /**
     * 分转元，保留两位小数，如 1990 -> "19.90"
     */
    public static String fen2yuan(int fen) {
        return fen2yuan(new BigDecimal(fen));
    }

    public static String fen2yuan(BigDecimal fen) {
        // Scale 2 with HALF_UP: 1990.5 fen gives 19.905, printed as "19.91". toPlainString keeps
        // exponent notation out of the result.
        return fen.divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toPlainString();
    }
}
