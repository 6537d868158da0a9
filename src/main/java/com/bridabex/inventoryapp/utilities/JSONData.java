package com.bridabex.inventoryapp.utilities;

import java.math.BigDecimal;
import java.math.RoundingMode;

/*
 * JSONData
 * Helper methods to treat JSONData
 */
public class JSONData {

	/*
	 * Trim decimal numbers to two decimals, as string
	 * Maps:
	 * Null ==> null
	 * d ==> d as string
	 */
    public static String decimalNumber( Double number ) {
        // new BigDecimal(double) uses the exact binary value, so 1.005 rounds to "1.0". Trailing
        // zeros are dropped, e.g. 2.50 -> "2.5". NaN or infinity throws NumberFormatException.
        if( number == null ) return null;

        BigDecimal bd = new BigDecimal(number.doubleValue());
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return String.valueOf( bd.doubleValue() );
    }

    public static String string( String text ) {
        return string(text, null );
    }

    /*
     * Maps
     * s ==> s
     * null ==> defaultValue
     */
    public static String string( String text, String defaultValue ) {
        return (text==null)?defaultValue:text;
    }
}
