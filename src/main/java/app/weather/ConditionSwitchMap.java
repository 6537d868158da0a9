/*
 * Maps weather condition enum constants to small integer case numbers, with one table per group of
 * conditions. Each array is indexed by a constant's ordinal and holds a 1-based case number, so a
 * switch can branch on the stored integer instead of on the constant itself. All tables are built
 * once, when the class initializes.
 */
package app.weather;

import com.bridabex.inventoryapp.ordering.weather.ZYWeather.WeatherResult.Condition;
import com.bridabex.inventoryapp.ordering.weather.ZYWeather.WeatherResult.DetailCondition;

// Ordinal-to-case lookup tables used by switches over weather conditions.
public  final class ConditionSwitchMap {
    /**
     * Sized from Condition.values() and indexed by Condition ordinals, unlike the six tables
     * below, which are sized from DetailCondition.values().
     */
    public static  final int[] conditionMap;
    public static  final int[] drizzleMap;
    public static  final int[] sleetMap;
    public static  final int[] rainIntensityMap;
    public static  final int[] rainDetailMap;
    public static  final int[] cloudCoverMap;
    /**
     * Filled by this initializer before the static block runs, because Java runs static
     * initializers in textual order; the other tables have no initializer and are assigned inside
     * the block.
     */
    public static  final int[] atmosphereMap = new int[DetailCondition.values().length];

    static {
        // Constants not listed keep Java's default 0, while every listed constant gets a nonzero
        // number, so 0 marks a constant with no case of its own in this group.
        atmosphereMap[DetailCondition.mist.ordinal()] = 1;
        atmosphereMap[DetailCondition.smoke.ordinal()] = 2;
        atmosphereMap[DetailCondition.haze.ordinal()] = 3;
        atmosphereMap[DetailCondition.dust.ordinal()] = 4;
        atmosphereMap[DetailCondition.fog.ordinal()] = 5;
        atmosphereMap[DetailCondition.sand.ordinal()] = 6;
        atmosphereMap[DetailCondition.ash.ordinal()] = 7;
        atmosphereMap[DetailCondition.squall.ordinal()] = 8;
        atmosphereMap[DetailCondition.tornado.ordinal()] = 9;
        cloudCoverMap = new int[DetailCondition.values().length];
        cloudCoverMap[DetailCondition.few.ordinal()] = 1;
        cloudCoverMap[DetailCondition.scattered.ordinal()] = 2;
        cloudCoverMap[DetailCondition.broken.ordinal()] = 3;
        cloudCoverMap[DetailCondition.overcast.ordinal()] = 4;
        rainDetailMap = new int[DetailCondition.values().length];
        // One constant can get different numbers in different tables: light is 1 here, in
        // rainIntensityMap and in sleetMap, but 4 in drizzleMap, so a lookup must use its own
        // switch's table.
        rainDetailMap[DetailCondition.light.ordinal()] = 1;
        rainDetailMap[DetailCondition.heavy.ordinal()] = 2;
        rainDetailMap[DetailCondition.lightRain.ordinal()] = 3;
        rainDetailMap[DetailCondition.rain.ordinal()] = 4;
        rainDetailMap[DetailCondition.heavyDrizzle.ordinal()] = 5;
        rainDetailMap[DetailCondition.showerRain.ordinal()] = 6;
        rainDetailMap[DetailCondition.heavyShowerRain.ordinal()] = 7;
        rainDetailMap[DetailCondition.shower.ordinal()] = 8;
        // Numbers run from 1 to 10 in listing order; heavy gives 3 here, so the switch reading
        // this table takes its third case for heavy.
        rainIntensityMap = new int[DetailCondition.values().length];
        rainIntensityMap[DetailCondition.light.ordinal()] = 1;
        rainIntensityMap[DetailCondition.moderate.ordinal()] = 2;
        rainIntensityMap[DetailCondition.heavy.ordinal()] = 3;
        rainIntensityMap[DetailCondition.veryHeavy.ordinal()] = 4;
        rainIntensityMap[DetailCondition.extreme.ordinal()] = 5;
        rainIntensityMap[DetailCondition.freezing.ordinal()] = 6;
        rainIntensityMap[DetailCondition.lightShower.ordinal()] = 7;
        rainIntensityMap[DetailCondition.shower.ordinal()] = 8;
        rainIntensityMap[DetailCondition.heavyShower.ordinal()] = 9;
        rainIntensityMap[DetailCondition.raggedShower.ordinal()] = 10;
        // shower is 9 here but 8 in rainDetailMap and rainIntensityMap, because each table numbers
        // only its own group.
        sleetMap = new int[DetailCondition.values().length];
        sleetMap[DetailCondition.light.ordinal()] = 1;
        sleetMap[DetailCondition.heavy.ordinal()] = 2;
        sleetMap[DetailCondition.sleet.ordinal()] = 3;
        sleetMap[DetailCondition.lightShowerSleet.ordinal()] = 4;
        sleetMap[DetailCondition.showerSleet.ordinal()] = 5;
        sleetMap[DetailCondition.lightRain.ordinal()] = 6;
        sleetMap[DetailCondition.rain.ordinal()] = 7;
        sleetMap[DetailCondition.lightShower.ordinal()] = 8;
        sleetMap[DetailCondition.shower.ordinal()] = 9;
        sleetMap[DetailCondition.heavyShower.ordinal()] = 10;
        drizzleMap = new int[DetailCondition.values().length];
        drizzleMap[DetailCondition.lightRain.ordinal()] = 1;
        drizzleMap[DetailCondition.rain.ordinal()] = 2;
        drizzleMap[DetailCondition.heavyRain.ordinal()] = 3;
        drizzleMap[DetailCondition.light.ordinal()] = 4;
        drizzleMap[DetailCondition.heavy.ordinal()] = 5;
        drizzleMap[DetailCondition.ragged.ordinal()] = 6;
        drizzleMap[DetailCondition.lightDrizzle.ordinal()] = 7;
        drizzleMap[DetailCondition.drizzle.ordinal()] = 8;
        drizzleMap[DetailCondition.heavyDrizzle.ordinal()] = 9;
        // Built last; snow yields 6 and thunderstorm 7, their places in this seven-entry list.
        conditionMap = new int[Condition.values().length];
        conditionMap[Condition.atmosphere.ordinal()] = 1;
        conditionMap[Condition.clear.ordinal()] = 2;
        conditionMap[Condition.cloudy.ordinal()] = 3;
        conditionMap[Condition.drizzle.ordinal()] = 4;
        conditionMap[Condition.rain.ordinal()] = 5;
        conditionMap[Condition.snow.ordinal()] = 6;
        conditionMap[Condition.thunderstorm.ordinal()] = 7;
    }
}
