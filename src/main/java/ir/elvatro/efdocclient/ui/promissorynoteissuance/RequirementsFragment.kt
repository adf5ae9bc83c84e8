/*
 * Builds the requirements screen's view binding by hand and wires its navigation. createBinding
 * inflates the layout and checks that each expected child exists. It keeps only the button and the
 * toolbar binding, and throws with the resource name of the first missing view. onViewCreated then
 * sets the toolbar title. The toolbar back button and navigateBack both go to
 * issuancePromissoryFragment, and the main button follows the action to participant selection.
 */
package ir.elvatro.efdocclient.ui.promissorynoteissuance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseBindingFragment
import databinding.RequirementsBinding
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.util.components.EfdocclientButton
import androidx.viewbinding.ViewBindings as r_2
import widgets.ToolbarBinding

class RequirementsFragment : BaseBindingFragment<RequirementsBinding>() {

    override fun createBinding(layoutInflater: LayoutInflater): RequirementsBinding {
        val view = layoutInflater.inflate(2131558514, null, false)
        // Id of the view being looked up, reported when it is missing
        var id = 2131361951
        // Each lookup sets id before it runs. When findChildViewById returns null, return@run
        // leaves the block and the throw below reports exactly the absent view; reaching the
        // return means all views were found.
        run {
            val button = r_2.findChildViewById<EfdocclientButton>(view, id) ?: return@run
            id = 2131362228
            // The results of this and the later unassigned lookups are dropped; they only check
            // that the views exist.
            r_2.findChildViewById<Guideline>(view, id) ?: return@run
            id = 2131362231
            val toolbarView = r_2.findChildViewById<View>(view, id) ?: return@run
            val toolbar = ToolbarBinding.bind(toolbarView)
            id = 2131362252
            r_2.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362253
            r_2.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362254
            r_2.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362255
            r_2.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362258
            r_2.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362280
            r_2.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362893
            r_2.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131362894
            r_2.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131362895
            r_2.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131362896
            r_2.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131362906
            r_2.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131362909
            r_2.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131362911
            r_2.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            // The root must be a ConstraintLayout; any other root fails here with a
            // ClassCastException rather than the missing-view error.
            return RequirementsBinding(view as ConstraintLayout, button, toolbar)
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.titleText.text = getString(R.string.requiremts)
        // Back navigates to issuancePromissoryFragment by destination id instead of popping the
        // back stack, the same as navigateBack below.
        binding.toolbar.backButton.setOnClickListener { navController.navigate(R.id.issuancePromissoryFragment, null, null) }
        binding.button.setOnClickListener { navController.navigate(R.id.action_requirementsFragment_to_selectParticipantsFragment, null, null) }
    }

    override fun navigateBack() = navController.navigate(R.id.issuancePromissoryFragment, null, null)
}
