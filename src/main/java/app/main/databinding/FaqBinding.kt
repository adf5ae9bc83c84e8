/*
 * Binds the fragment_faq layout to its root ConstraintLayout and its RecyclerView. inflate builds
 * the view, finds the list by id and passes both to the constructor.
 */
package app.main.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ir.nortetec.elvatro.R

/** View binding of the FAQ screen (layout fragment_faq). */
class FaqBinding(private val rootView: ConstraintLayout, val faqList: RecyclerView) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FaqBinding {
            val view: View = inflater.inflate(R.layout.fragment_faq, parent, attachToParent)
            // A missing faq_list throws a NullPointerException naming the id's resource name, the
            // same failure the Java bindings use.
            val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.faq_list)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.faq_list))
            return FaqBinding(view as ConstraintLayout, list)
        }
    }
}
