/*
 * Stores one inventory time schedule as a Realm object: how it repeats, which weekdays it covers,
 * a cut-off value, notification flags and a link to its template, with its intervals found by
 * query rather than held in a list field. Schedules are built in three ways: createTimeSchedule
 * from form data, updateTimeScheduleFromJson from a JSON object, and duplicate from an existing
 * schedule, while updateTimeSchedule edits one in place. Each path takes new ids from
 * RealmService.getNextKey, writes intervals through RealmService and ties each interval back to
 * the schedule through its timeSchedule field. jsonObject writes the same field names that
 * updateTimeScheduleFromJson reads.
 */
package com.bridabex.inventoryapp.realm.pojos

import android.text.TextUtils
import com.bridabex.inventoryapp.extensions.DateComponents
import com.bridabex.inventoryapp.extensions.DayOfWeek
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.RepetitionType
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor
import com.bridabex.inventoryapp.spotCheck.pojos.TimeIntervalData
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID
import io.realm.RealmList
import org.json.JSONArray
import org.json.JSONObject

open class InventoryTimeSchedule: RealmObject(), DeleteRules {

    /**
     * The id is the Realm primary key, the only input to hashCode and equals, and the value
     * intervals are queried by.
     */
    @PrimaryKey
    var id: Int = 0
    /**
     * Holds a random UUID for schedules made by createTimeSchedule or duplicate, or the JSON key
     * when updateTimeScheduleFromJson builds a new schedule.
     */
    var key: String? = null
    /**
     * Raw RepetitionType value; repetition() converts it back.
     */
    var repetitionType: Int = 0
    /**
     * daysOfWeek and dailyRepetitionMask are both derived from the same DayOfWeek set in
     * createTimeSchedule and updateTimeSchedule, so change them together to keep them consistent.
     */
    var daysOfWeek: String? = null
    var dailyRepetitionMask: Int = 0
    var notifyBeforeStart: Boolean = false
    var notifyBeforeEnd: Boolean = false
    /**
     * Nullable; when null, org.json put removes the key from jsonObject's output, and the JSON
     * reader then defaults it to 0.
     */
    var notifyMinutesBeforeEnd: Int? = null
    var cutOff: Int = 0
    var inventoryTemplate: InventoryTemplate? = null

    /**
     * Runs a query on timeSchedule.id each time it is read, so every access costs a query and sees
     * the latest stored intervals; an interval only appears here once stored with a timeSchedule
     * whose id matches.
     */
    val inventoryTimeIntervals: RealmList<InventoryTimeInterval>
        get() = RealmService.getInstance().findAllAndConvert("timeSchedule.id", id, InventoryTimeInterval::class.java)

    fun repetition(): RepetitionType
    {
        return RepetitionType.init(repetitionType)
    }

    // returns the deadline date components of each interval
    fun intervalDateComponents(): Array<DateComponents> {
        // Order follows the query result; with no stored intervals the array is empty.
        val dateComponents = ArrayList<DateComponents>()

        for (timeInterval in inventoryTimeIntervals) {

            val deadlineComponents = timeInterval.deadlineTime.dateComponents()

            dateComponents.add(deadlineComponents)
        }

        return dateComponents.toTypedArray()
    }

    companion object {
        /**
         * Interval and schedule-time ids start at their next keys and rise by one per entry: with
         * next keys 10 and 40 and three entries, the intervals get 10/40, 11/41 and 12/42.
         */
        @JvmStatic
        fun createTimeSchedule(timeIntervalComponents: List<TimeIntervalData>, repetitionValue: RepetitionType, daysOfWeekValue: HashSet<DayOfWeek>?,
                               cutOff: Int, notifyBeforeStart: Boolean, notifyBeforeEnd: Boolean, notifyMinutesBeforeEnd: Int?, template: InventoryTemplate?): InventoryTimeSchedule {

            val nextIndex = RealmService.getInstance().getNextKey(InventoryTimeSchedule::class.java)

            val timeSchedule = InventoryTimeSchedule()

            timeSchedule.id = nextIndex
            timeSchedule.key = UUID.randomUUID().toString()
            timeSchedule.repetitionType = repetitionValue.value
            timeSchedule.daysOfWeek = DayOfWeek.string(daysOfWeekValue)
            timeSchedule.dailyRepetitionMask = DayOfWeek.mask(daysOfWeekValue)
            timeSchedule.cutOff = cutOff

            val intervals = ArrayList<InventoryTimeInterval>()

            var newIntervalIndex = RealmService.getInstance().getNextKey(InventoryTimeInterval::class.java)
            var newScheduleTimeIndex = RealmService.getInstance().getNextKey(InventoryTimeScheduleTime::class.java)

            for (timeIntervalComponent in timeIntervalComponents) {
                val interval = InventoryTimeInterval.createTimeIntervalWith(timeIntervalComponent.dateComponents, newIntervalIndex, newScheduleTimeIndex)
                interval.timeSchedule = timeSchedule

                intervals.add(interval)
                newIntervalIndex += 1
                newScheduleTimeIndex += 1
            }

            // Intervals are written before the schedule itself, each already pointing at the
            // schedule object through timeSchedule.
            RealmService.getInstance().insertOrUpdate(intervals)

            timeSchedule.notifyBeforeStart = notifyBeforeStart
            timeSchedule.notifyBeforeEnd = notifyBeforeEnd
            timeSchedule.notifyMinutesBeforeEnd = notifyMinutesBeforeEnd

            // if template not null - associate with template
            if (template != null)
            {
                // Both sides of the template link are set before the schedule is written.
                timeSchedule.inventoryTemplate = template
                template.inventoryTimeSchedule = timeSchedule
            }

            RealmService.getInstance().insertOrUpdate(timeSchedule)

            return timeSchedule
        }

        /**
         * Gives whole days and leftover hours, dropping leftover minutes: 1500 minutes is 25
         * hours, so [1, 1].
         */
        @JvmStatic
        fun daysAndHours(minutes: Int): Array<Int> {

            val totalHours = minutes / 60
            val days = totalHours / 24
            val hours = totalHours % 24

            return arrayOf(days, hours)
        }

        /**
         * Example: 135 minutes gives [2, 15]; -90 gives [-1, -30] because Kotlin division and
         * remainder truncate toward zero.
         */
        @JvmStatic
        fun hoursAndMinutes(minutes: Int): Array<Int> {

            val hours = minutes / 60
            val reminingMinutes = minutes % 60

            return arrayOf(hours, reminingMinutes)
        }

        /**
         * Returns null without writing anything when the key is missing or empty, or when cutOff
         * is absent or equal to -1.
         */
        @JvmStatic
        fun updateTimeScheduleFromJson(jsonObject: JSONObject, template: InventoryTemplate): InventoryTimeSchedule? {
            val timeScheduleKey = jsonObject.optString("key", "")

            if (TextUtils.isEmpty(timeScheduleKey)) {

                return null
            }

            val cutOff = jsonObject.optInt("cutOff", -1)

            if (cutOff == -1) {
                return null
            }

            val nextIndex = RealmService.getInstance().getNextKey(InventoryTimeSchedule::class.java)

            val timeSchedule: InventoryTimeSchedule

            // A schedule already on the template is reused and keeps its own id and key; the JSON
            // key and nextIndex only apply when a new one is built.
            if (template.inventoryTimeSchedule != null) {

                timeSchedule = template.inventoryTimeSchedule!!
            } else {

                timeSchedule = InventoryTimeSchedule()
                timeSchedule.id = nextIndex
                timeSchedule.key = timeScheduleKey
                timeSchedule.inventoryTemplate = template
            }


            // Missing fields fall back to defaults: unknown repetition, empty days string, mask 0,
            // false flags and 0 minutes.
            timeSchedule.repetitionType = jsonObject.optInt("repetitionType", RepetitionType.unknown.value)
            timeSchedule.daysOfWeek = jsonObject.optString("daysOfWeek", "")
            timeSchedule.dailyRepetitionMask = jsonObject.optInt("dailyRepetitionMask")
            timeSchedule.notifyBeforeStart = jsonObject.optBoolean("notifyBeforeStart", false)
            timeSchedule.notifyBeforeEnd = jsonObject.optBoolean("notifyBeforeEnd", false)
            timeSchedule.notifyMinutesBeforeEnd = jsonObject.optInt("notifyMinutesBeforeEnd", 0)
            timeSchedule.cutOff = jsonObject.optInt("cutOff", 0)

            // If timeIntervals is absent, the stored intervals are left untouched.
            val intervals = jsonObject.optJSONArray("timeIntervals")

            if (intervals != null) {

                // delete outdated intervals
                val intervalKeys = ArrayList<String>()

                for (i in 0 until intervals.length()) {

                    val intervalObject = intervals.optJSONObject(i)

                    if (intervalObject != null) {

                        // An object without a key adds an empty string to the list.
                        val key = intervalObject.optString("key", "")

                        intervalKeys.add(key)
                    }
                }

                val currentIntervals = timeSchedule.inventoryTimeIntervals

                // Each stored interval whose key is not listed in the JSON is passed to
                // deleteLocal before the listed entries are applied.
                for (i in 0 until currentIntervals.size) {

                    val interval = currentIntervals[i]

                    if (interval != null && !intervalKeys.contains(interval.key)) {

                        RealmService.getInstance().deleteLocal(interval)
                    }
                }

                for (i in 0 until intervals.length()) {

                    // Each array element is handed over by position with this schedule as owner;
                    // elements that are not objects arrive as null from optJSONObject.
                    InventoryTimeInterval.updateTimeIntervalFromJson(intervals.optJSONObject(i), timeSchedule)
                }
            }

            return RealmService.getInstance().createOrUpdateNoCopy(timeSchedule)
        }
    }

    fun jsonObject(): JSONObject {

        val jsonObject = JSONObject()

        // An exception stops filling and the partly filled object is returned instead of an error;
        // interval objects are appended in query order.
        try {
            jsonObject.put("key", key)
            jsonObject.put("repetitionType", repetitionType)
            jsonObject.put("daysOfWeek", daysOfWeek)
            jsonObject.put("dailyRepetitionMask", dailyRepetitionMask)
            jsonObject.put("notifyBeforeStart", notifyBeforeStart)
            jsonObject.put("notifyBeforeEnd", notifyBeforeEnd)
            jsonObject.put("notifyMinutesBeforeEnd", notifyMinutesBeforeEnd)
            jsonObject.put("cutOff", cutOff)

            val timeIntervalsArray = JSONArray()

            for (timeInterval in inventoryTimeIntervals) {

                timeIntervalsArray.put(timeInterval.jsonObject())
            }

            jsonObject.put("timeIntervals", timeIntervalsArray)

        } catch (e: Exception) {
            // do nothing
        }

        return jsonObject
    }

    /**
     * Runs in a fixed order: scalar fields, deletion of intervals whose key is not among the given
     * non-null keys, creation or update per entry, then the schedule write.
     */
    fun updateTimeSchedule(timeIntervalComponents: List<TimeIntervalData>, repetitionValue: RepetitionType, daysOfWeekValue: HashSet<DayOfWeek>?, cutOff: Int,
                           notifyBeforeStart: Boolean, notifyBeforeEnd: Boolean, notifyMinutesBeforeEnd: Int?) {

        this.repetitionType = repetitionValue.value
        this.daysOfWeek = DayOfWeek.string(daysOfWeekValue)
        this.dailyRepetitionMask = DayOfWeek.mask(daysOfWeekValue)
        this.cutOff = cutOff
        this.notifyBeforeStart = notifyBeforeStart
        this.notifyBeforeEnd = notifyBeforeEnd
        this.notifyMinutesBeforeEnd = notifyMinutesBeforeEnd

        val intervalsKeys = ArrayList<String>()

        for (intervalData in timeIntervalComponents) {

            // Entries without a key are new intervals and add nothing here, so they never keep an
            // existing interval from deletion.
            intervalData.timeIntervalKey?.let { itKey ->

                intervalsKeys.add(itKey)
            }
        }

        // delete removed intervals
        val oldIntervals = this.inventoryTimeIntervals

        for (interval in oldIntervals) {
            if (!intervalsKeys.contains(interval.key)) {

                RealmService.getInstance().deleteLocal(interval)
            }
        }

        // update or create intervals
        for (intervalData in timeIntervalComponents) {

            val intervalKey = intervalData.timeIntervalKey
            if (TextUtils.isEmpty(intervalKey))
            {
                // New intervals use the createTimeIntervalWith overload that takes no explicit
                // ids.
                val interval = InventoryTimeInterval.createTimeIntervalWith(intervalData.dateComponents)
                interval.timeSchedule = this

                RealmService.getInstance().insertOrUpdate(interval)
            }
            else
            {
                // Re-queried for each keyed entry, so the search also sees intervals written in
                // earlier iterations.
                val intervals = this.inventoryTimeIntervals
                var targetInterval: InventoryTimeInterval? = null

                for (interval in intervals) {

                    // This key match ignores case; an entry whose key matches no stored interval
                    // is skipped.
                    if (interval.key.equals(intervalKey, ignoreCase = true)) {

                        targetInterval = interval

                        break
                    }
                }

                // The stored interval is copied, the copy is changed, and the copy is written back
                // with insertOrUpdate.
                targetInterval?.let { itInterval ->
                    val copiedInterval = RealmService.getInstance().copy(itInterval)

                    copiedInterval.updateTimeIntervalWith(intervalData.dateComponents)

                    RealmService.getInstance().insertOrUpdate(copiedInterval)
                }
            }
        }

        RealmService.getInstance().insertOrUpdate(this)
    }

    /**
     * Hands this schedule to the visitor, which decides how it is deleted.
     */
    override fun delete(deleteRulesVisitor: DeleteRulesVisitor) {
        deleteRulesVisitor.delete(this)
    }

    /**
     * Copies the scalar fields and notification settings under a new id and a fresh UUID and
     * duplicates each interval onto the new schedule; only the duplicated intervals are passed to
     * insertOrUpdate here.
     */
    fun duplicate(): InventoryTimeSchedule
    {
        // duplicate this
        val nextTimeScheduleKey = RealmService.getInstance().getNextKey(InventoryTimeSchedule::class.java)
        val duplicatedTimeSchedule = InventoryTimeSchedule()
        duplicatedTimeSchedule.id = nextTimeScheduleKey
        duplicatedTimeSchedule.key = UUID.randomUUID().toString()
        duplicatedTimeSchedule.repetitionType = this.repetitionType
        duplicatedTimeSchedule.daysOfWeek = this.daysOfWeek
        duplicatedTimeSchedule.dailyRepetitionMask = this.dailyRepetitionMask
        duplicatedTimeSchedule.cutOff = this.cutOff

        val intervals = this.inventoryTimeIntervals
        val duplicatedIntervals = ArrayList<InventoryTimeInterval>()

        for (curr in intervals)
        {
            val duplicatedInterval = curr.duplicate()
            duplicatedInterval.timeSchedule = duplicatedTimeSchedule
            duplicatedIntervals.add(duplicatedInterval)
        }

        duplicatedTimeSchedule.notifyBeforeStart = this.notifyBeforeStart
        duplicatedTimeSchedule.notifyBeforeEnd = this.notifyBeforeEnd
        duplicatedTimeSchedule.notifyMinutesBeforeEnd = this.notifyMinutesBeforeEnd

        RealmService.getInstance().insertOrUpdate(duplicatedIntervals)

        return duplicatedTimeSchedule
    }

    /**
     * Uses id alone, consistent with equals.
     */
    override fun hashCode(): Int {

        return id
    }

    override fun equals(other: Any?): Boolean {

        // Two schedules with the same id are equal even if other fields differ, including two
        // unsaved ones that both still hold id 0; objects of other types fall back to
        // super.equals.
        return if (other != null && other is InventoryTimeSchedule)
            other.id == this.id
        else
            super.equals(other)
    }
}
