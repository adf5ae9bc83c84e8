/*
 * Spells a number by splitting it into three-digit groups from the lowest up. Each group is named
 * from the word tables, followed by its scale word, and the groups are joined highest first.
 */
package app.promissory.list

private val ONES = arrayOf("", "یک", "دو", "سه", "چهار", "پنج", "شش", "هفت", "هشت", "نه")
private val TEENS = arrayOf("ده", "یازده", "دوازده", "سیزده", "چهارده", "پانزده", "شانزده", "هفده", "هجده", "نوزده")
private val TENS = arrayOf("", "", "بیست", "سی", "چهل", "پنجاه", "شصت", "هفتاد", "هشتاد", "نود")
private val HUNDREDS = arrayOf("", "صد", "دویست", "سیصد", "چهارصد", "پانصد", "ششصد", "هفتصد", "هشتصد", "نهصد")
private val SCALES = arrayOf("", "هزار", "میلیون", "میلیارد", "تریلیون")

/** Spells a whole number in Persian words (e.g. "250" → "دویست و پنجاه"); any other text is returned as it is. */
fun String.toPersianWords(): String {
    val number = trim().toLongOrNull() ?: return this
    if (number == 0L) return "صفر"
    if (number < 0) return "منفی " + (-number).toString().toPersianWords()
    val parts = ArrayList<String>()
    var rest = number
    var scale = 0
    while (rest > 0 && scale < SCALES.size) {
        // Example: 1250 gives group 250 at scale 0, then group 1 at scale 1 with SCALES[1]
        // appended. A zero group, as in the middle of 1000005, adds nothing.
        val group = (rest % 1000).toInt()
        if (group > 0) {
            val words = ArrayList<String>()
            if (group / 100 > 0) words.add(HUNDREDS[group / 100])
            val tail = group % 100
            when {
                // Tails 10 to 19 take one TEENS word; every other tail joins a tens word and a
                // ones word.
                tail in 10..19 -> words.add(TEENS[tail - 10])
                else -> {
                    if (tail / 10 > 0) words.add(TENS[tail / 10])
                    if (tail % 10 > 0) words.add(ONES[tail % 10])
                }
            }
            parts.add(0, words.joinToString(" و ") + if (scale > 0) " " + SCALES[scale] else "")
        }
        rest /= 1000
        scale++
    }
    return parts.joinToString(" و ")
}
