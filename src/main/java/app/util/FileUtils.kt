package app.util

import android.content.Context
import android.text.TextWatcher
import android.widget.EditText
import java.math.BigInteger

/** Form helpers of the issuance screens: the shared digits-only watcher, required-field and IBAN checks. */
object FileUtils {

    /**
     * The digits-only watcher last attached by a form (issuer or recipient). Process-global, so a
     * screen can detach the one set before.
     */
    @JvmStatic
    var numericWatcher: TextWatcher? = null

    /**
     * Required-field check: a null or blank field gets [errorRes] as its error and false is
     * returned; otherwise its error is cleared.
     */
    @JvmStatic
    fun checkField(context: Context, field: EditText?, errorRes: Int): Boolean {
        if (field == null) return false
        return if (field.text.isNullOrBlank()) {
            field.error = context.getString(errorRes)
            field.requestFocus()
            false
        } else {
            field.error = null
            true
        }
    }

    /** ISO 13616 check (mod 97 == 1) of an IBAN such as "IR" + 24 digits. */
    @JvmStatic
    fun isValidIban(iban: String): Boolean {
        val text = iban.replace(" ", "").uppercase()
        if (text.length < 5 || !text.all { it.isLetterOrDigit() && it.code < 128 }) return false
        val rearranged = text.substring(4) + text.substring(0, 4)
        val digits = StringBuilder()
        for (c in rearranged) {
            if (c.isDigit()) digits.append(c) else digits.append(c - 'A' + 10)
        }
        return BigInteger(digits.toString()).mod(BigInteger.valueOf(97)) == BigInteger.ONE
    }
}
