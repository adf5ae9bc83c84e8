/*
 * Runnable whose action code picks the work: 0 invalidates the activity's menu, and any other
 * value runs FragmentHelper.onBackPressed. Only the two exceptions whose messages match exactly
 * are swallowed; every other exception is rethrown.
 */
package app.compat

import androidx.fragment.app.FragmentActivity

class FragmentRunnable(val fragment: FragmentActivity, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> fragment.invalidateMenu()
            else -> {
                try {
                    FragmentHelper.onBackPressed(fragment)
                } catch (e: IllegalStateException) {
                    // The comparison is exact, so a differently worded message, or a null one,
                    // makes the exception rethrow.
                    if (!e.message.equals("Can not perform this action after onSaveInstanceState")) {
                        throw e
                    }
                } catch (e: NullPointerException) {
                    if ("Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference" != e.message) {
                        throw e
                    }
                }
            }
        }
    }
}
