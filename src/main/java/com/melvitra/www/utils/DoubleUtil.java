/*
 * Does double arithmetic through BigDecimal.valueOf, which works on the shortest decimal form, so
 * sub(0.3, 0.1) gives 0.2 rather than 0.19999999999999998.
 */
package com.melvitra.www.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * double 精确运算
 */
public class DoubleUtil {

    /**
     * 减法 v1 - v2
     */
    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 除法 v1 / v2，保留两位小数
     */
    public static double div(double v1, double v2) {
        // div(2, 3) gives 0.67; a v2 of zero throws ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), 2, RoundingMode.HALF_UP).doubleValue();
    }
}
