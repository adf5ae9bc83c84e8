/*
 * Abstract unchecked exception carrying the affected Fragment and an optional message.
 */
package app.fragment

import androidx.fragment.app.Fragment

abstract class FragmentException(
    val fragment: Fragment,
    message: String?
) : RuntimeException(message)
