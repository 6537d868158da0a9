package app.wheel.resources;

/** Dimension resource ids used by the wheel picker. */
public final class DimenIds {
    /**
     * Fixed int ids; each dimension is looked up by exactly this value.
     */
    public static final int WheelIndicatorSize = 2131165184;
    public static final int WheelItemSpace = 2131165185;
    public static final int WheelItemTextSize = 2131165186;
    public static final int WheelMargins = 2131165187;
}
