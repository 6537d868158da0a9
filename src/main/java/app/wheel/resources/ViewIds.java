/*
 * Holds view resource ids as static final int constants, which the compiler copies into every
 * place that references them, so changing a value requires recompiling those callers.
 */
package app.wheel.resources;

/** View resource ids used by the wheel picker. */
public final class ViewIds {
    public static final int center = 2131296617;
    public static final int left = 2131297480;
    public static final int right = 2131298090;
    public static final int wheel_date_picker_day = 2131298814;
    public static final int wheel_date_picker_day_tv = 2131298815;
    public static final int wheel_date_picker_month = 2131298816;
    public static final int wheel_date_picker_month_tv = 2131298817;
    public static final int wheel_date_picker_year = 2131298818;
    public static final int wheel_date_picker_year_tv = 2131298819;
}
