package app.wheel.resources;

/** Layout resource ids used by the wheel picker. */
public final class LayoutIds {
    /**
     * Fixed int id; inflating the date picker layout uses exactly this value.
     */
    public static final int view_wheel_date_picker = 2131493627;
}
