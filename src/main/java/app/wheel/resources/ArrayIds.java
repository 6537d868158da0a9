package app.wheel.resources;

/** Array resource ids used by the wheel picker. */
public final class ArrayIds {
    /**
     * Fixed int ids; anything that looks these arrays up relies on these exact values.
     */
    public static final int WheelArrayDefault = 2130903041;
    public static final int WheelArrayWeek = 2130903042;
}
