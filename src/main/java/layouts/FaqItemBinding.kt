package layouts

import android.view.View
import binding.EmojiRepoResult

/** View binding of the FAQ row (layout item_faq): the answer is the primary view, the chevron the secondary one. */
class FaqItemBinding(root: View, val icon: View, val answer: View, val question: View, kind: Int) :
    EmojiRepoResult(root, answer, icon, question, kind)
