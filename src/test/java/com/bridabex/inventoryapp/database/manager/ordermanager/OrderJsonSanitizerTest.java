/*
 * Checks that OrderJsonSanitizer edits an order's nested orderDaysOfWeek list in place, keeping
 * only the first valid entry for each day.
 */
package com.bridabex.inventoryapp.database.manager.ordermanager;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderJsonSanitizerTest {
    @Test
    public void keepsTheFirstEntryOfEachOrderDayAndDropsInvalidOnes() throws Exception {
        // Worked example with six entries: day 1 "first" is kept, day 3 is kept, day 1 "second" is
        // dropped as a repeat, day -3 is dropped, the entry with no day is dropped, and the bare
        // number 5 is dropped, leaving 2 entries.
        JSONObject order = new JSONObject("{settings:{dcSettings:[{orderDaysOfWeek:["
                + "{orderDay:1,tag:'first'},{orderDay:3},{orderDay:1,tag:'second'},{orderDay:-3},{note:'no day'},5]}]}}");

        // The sanitizer changes the object it is given, so the result is read back from the same
        // order.
        OrderJsonSanitizer.INSTANCE.sanitizeOrderJson(order);

        JSONArray days = order.getJSONObject("settings").getJSONArray("dcSettings")
                .getJSONObject(0).getJSONArray("orderDaysOfWeek");
        assertEquals(2, days.length());
        assertEquals("first", days.getJSONObject(0).getString("tag"));
        assertEquals(3, days.getJSONObject(1).getInt("orderDay"));
    }
}
