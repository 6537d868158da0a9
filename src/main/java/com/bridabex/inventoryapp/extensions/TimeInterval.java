/*
 * Stores a duration given in hours or minutes as a count of seconds, chosen by one of two unit
 * codes.
 */
package com.bridabex.inventoryapp.extensions;

public class TimeInterval {
    /**
     * Unit codes passed to the constructor; any other code yields a zero-length interval.
     */
    public final static int HOURS = 0;

    public final static int MINUTES = 1;

    public long internalSeconds;
    /**
     * For example, (2, HOURS) gives 7200 seconds and (90, MINUTES) gives 5400 seconds.
     */
    public TimeInterval(int value, int unit) {
        switch (unit) {
            case HOURS:
                // The product is computed in int before it is widened to long, so values above
                // 596523 hours wrap around.
                this.internalSeconds = value * 3600;
                break;
            case MINUTES:
                this.internalSeconds = value * 60;
                break;
            default:
                this.internalSeconds = 0;
                break;
        }
    }

    public long getInternalSeconds() {
        return this.internalSeconds;
    }

    /**
     * Narrows to int; values outside the int range wrap around.
     */
    public int getInternalSecondsToInt() {
        return (int) this.internalSeconds;
    }
}
