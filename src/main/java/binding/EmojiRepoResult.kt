package binding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * View binding shared by the update sheet (two buttons and its message) and the FAQ row (answer
 * text and chevron); [kind] tells which layout it binds.
 */
open class EmojiRepoResult(
    val rootView: View,
    val primaryView: View,
    val secondaryView: View,
    val messageView: View?,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
