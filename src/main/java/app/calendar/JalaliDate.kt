/*
 * Converts Jalali dates to and from epoch days by counting whole years from a fixed anchor, 1
 * Farvardin 1403, and then placing the day within the year, where months 1-6 have 31 days and the
 * rest have 30.
 */
package app.calendar

import java.util.Calendar
import java.util.TimeZone

/**
 * A date of the Solar Hijri (Jalali) calendar; the no-argument form is today. Leap years follow
 * the 33-year cycle (years whose remainder mod 33 is 1, 5, 9, 13, 17, 22, 26 or 30), which matches
 * the calendar for the years 1178-1633.
 */
class JalaliDate(val year: Int, val month: Int, val day: Int) {

    constructor() : this(fromEpochDay(todayEpochDay()))

    private constructor(parts: IntArray) : this(parts[0], parts[1], parts[2])

    /** Days since 1970-01-01 (UTC) of this date. */
    fun toEpochDay(): Long {
        var days = ANCHOR_EPOCH_DAY
        if (year >= ANCHOR_YEAR) {
            for (y in ANCHOR_YEAR until year) days += yearLength(y)
        } else {
            for (y in year until ANCHOR_YEAR) days -= yearLength(y)
        }
        // dayOfYear is 1-based, hence the -1; for example, 1 Mehr 1403 gives 19802 + 187 - 1 =
        // 19988.
        return days + dayOfYear(month, day) - 1
    }

    companion object {
        /** 1 Farvardin 1403 = 2024-03-20. */
        private const val ANCHOR_YEAR = 1403
        private const val ANCHOR_EPOCH_DAY = 19802L

        @JvmStatic
        fun isLeapYear(year: Int): Boolean = Math.floorMod(year, 33) in intArrayOf(1, 5, 9, 13, 17, 22, 26, 30)

        private fun yearLength(year: Int) = if (isLeapYear(year)) 366 else 365

        private fun dayOfYear(month: Int, day: Int) =
            if (month <= 6) (month - 1) * 31 + day else 186 + (month - 7) * 30 + day

        private fun todayEpochDay(): Long {
            val now = Calendar.getInstance()
            val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            utc.clear()
            // Puts the local calendar date at UTC midnight, so dividing by the milliseconds in a
            // day gives an exact epoch day.
            utc.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
            return utc.timeInMillis / 86_400_000L
        }

        private fun fromEpochDay(epochDay: Long): IntArray {
            var year = ANCHOR_YEAR
            var rest = epochDay - ANCHOR_EPOCH_DAY
            // The two loops bring rest into the range 0 until yearLength(year); for example, epoch
            // day 19801 gives rest -1, which steps back to year 1402 with rest 364.
            while (rest < 0) { year--; rest += yearLength(year) }
            while (rest >= yearLength(year)) { rest -= yearLength(year); year++ }
            val dayIndex = rest.toInt()
            // Index 364 is past 186, so the month is (364-186)/30+7 = 12 and the day is 178%30+1 =
            // 29.
            return if (dayIndex < 186) intArrayOf(year, dayIndex / 31 + 1, dayIndex % 31 + 1)
            else intArrayOf(year, (dayIndex - 186) / 30 + 7, (dayIndex - 186) % 30 + 1)
        }
    }
}
