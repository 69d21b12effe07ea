package com.zalratec.MyKundliMatchMaking.network;

/**
 * Numeric and label helpers. Ranges, rounding and wrapping rules are set by each implementing
 * class.
 */
public interface AstroMath {
    double clampLow(double one, double maxValue);

    double clampHigh(double one, double maxValue);

    double clampLowInt(int value, int minimumintegerValue);

    double scaleDown(double unscaledValue, double interval);

    double scaleDownInt(int unscaledValue, int interval);

    double scaleUp(double scaleUpWithUnit, double factor);

    double scaleUpInt(int scaleUpWithUnit, int factor);

    double wrapAngle(double length1, double maxValueInt);

    boolean isValid();

    String getLabel();

    String formatRange(String format, int start, int end);

    String getUnit();

    String getSymbol();

}
