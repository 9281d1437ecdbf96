/*
 * Rounds prices half up to hundredths, e.g. 0.125 becomes 12.5, then 13, then "0.13", and prints
 * two fixed decimals.
 */
package unnamed;

public class PriceFormat {

    public static String formatFloat(float d) {
        return String.format("%.2f", roundFloat(d));
    }

    public static String formatDouble(double d) {
        return String.format("%.2f", roundDouble(d));
    }

    public static float roundFloat(float f) {
        return Math.round(f * 100f) / 100f;
    }

    public static double roundDouble(double f) {
        return Math.round(f * 100) / 100.0;
    }
}
