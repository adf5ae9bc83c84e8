package app.datepicker

import app.calendar.JalaliDate

private val weekdayNames = arrayOf("پنجشنبه", "جمعه", "شنبه", "یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه")

private val monthTitles = arrayOf(
    "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
    "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"
)

/** True when Esfand of [year] has 30 days. */
fun isJalaliLeapYear(year: Int): Boolean = JalaliDate.isLeapYear(year)

/** Persian weekday name of a Jalali date. */
fun weekdayOf(year: Int, month: Int, day: Int): String {
    // 1970-01-01 (epoch day 0) was a Thursday.
    val epochDay = JalaliDate(year, month, day).toEpochDay()
    return weekdayNames[Math.floorMod(epochDay, 7L).toInt()]
}

/** Title text of the date picker, e.g. "شنبه 12 فروردین 1403". */
fun formatDate(weekday: String, day: Int, month: Int, year: Int): String =
    "$weekday $day ${monthTitles[(month - 1).coerceIn(0, 11)]} $year"
