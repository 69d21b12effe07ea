/*
 * Declares, as method signatures only, a contract for clamping, scaling and wrapping numbers, and
 * for reporting validity, a label, a unit, a symbol and a formatted range.
 */
package com.zalratec.MyKundliMatchMaking.network;

public interface AstroMath {
    double clampLow(double value, double minValue);

    double clampHigh(double value, double maxValue);

    /**
     * Takes ints but returns double, as do scaleDownInt and scaleUpInt.
     */
    double clampLowInt(int value, int minValue);

    double scaleDown(double unscaledValue, double interval);

    double scaleDownInt(int unscaledValue, int interval);

    double scaleUp(double value, double factor);

    double scaleUpInt(int value, int factor);

    double wrapAngle(double angle, double maxValue);

    boolean isValid();

    String getLabel();

    String formatRange(String format, int start, int end);

    String getUnit();

    String getSymbol();

}
