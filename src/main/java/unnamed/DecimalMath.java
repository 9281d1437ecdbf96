/*
 * Adds and multiplies float and double values through BigDecimal, building each operand from its
 * shortest decimal string so the arithmetic follows the printed digits rather than the binary
 * fraction. Only the final result is converted back to a primitive.
 */
package unnamed;

import java.math.BigDecimal;

public class DecimalMath {
    public static double addDouble(double v1, double v2)
    {
        // Example: addDouble(0.1, 0.2) adds the decimals 0.1 and 0.2 exactly and returns 0.3,
        // where plain double addition gives 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static float addFloat(float v1, float v2)
    {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.add(b2).floatValue();
    }


    public static float multiplyFloat(float v1, float v2)
    {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.multiply(b2).floatValue();
    }
    public static float multiplyFloatByInt(float v1, int v2)
    {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Integer.toString(v2));
        return b1.multiply(b2).floatValue();
    }

    /**
     * Returns a double so the product is not narrowed to float; 0.1f times 3 becomes the decimal
     * 0.3.
     */
    public static double multiplyFloatByIntAsDouble(float v1, int v2)
    {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Integer.toString(v2));
        return b1.multiply(b2).doubleValue();
    }
}
