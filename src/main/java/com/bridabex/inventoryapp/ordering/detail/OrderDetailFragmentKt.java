/*
 * Holds a request code and one shared date formatter. The formatter prints weekday, month and day,
 * and it takes the default locale once, when the class loads.
 */
package com.bridabex.inventoryapp.ordering.detail;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class OrderDetailFragmentKt {
        public static final int OrderExceptionRequestCode = 110;
        public static final SimpleDateFormat sdf;

        public static final SimpleDateFormat getSdf() {
                return sdf;
        }
        static {
                sdf = new SimpleDateFormat("EEE, MMM dd", Locale.getDefault());
        }
}
