/*
 * Shows a completion screen and sends the user back to issuance. onCreateView inflates the layout,
 * checks its expected children, then stores the binding and looks up the NavController.
 * onViewCreated clears the signing state, removes the stored requestId and wires the button to
 * issuancePromissoryFragment.
 */
package ir.elvatro.efdocclient.ui.promissorynoteissuance.congrats

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController as D_2
import androidx.navigation.fragment.NavHostFragment as I_2
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.util.components.EfdocclientButton
import app.congrats.CongratsBinding as PaymentListBinding
import androidx.viewbinding.ViewBindings as r_2
import app.signing.SigningViewModel

class CongratsFragment : Fragment() {

    /**
     * Both are set only in onCreateView, after all views are found; if a view is missing, the
     * throw leaves them uninitialized.
     */
    lateinit var binding: PaymentListBinding
    lateinit var navController: D_2
    private val viewModel: SigningViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558496, container, false)
        // Id of the view being looked up, reported when it is missing
        var id = 2131361963
        run {
            val button = r_2.findChildViewById<EfdocclientButton>(view, id) ?: return@run
            id = 2131362228
            r_2.findChildViewById<Guideline>(view, id) ?: return@run
            id = 2131362279
            r_2.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362790
            r_2.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            binding = PaymentListBinding(view as ConstraintLayout, 5, button)
            // Throws IllegalStateException if this fragment is not inside a NavHostFragment; it is
            // assigned only after the binding is complete.
            navController = I_2.findNavController(this)
            return binding.root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.resetSigningState()

        // remove requestId from sharedPreferences
        val sharedPref = requireContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        // apply() drops requestId from the in-memory preferences at once and writes to disk
        // asynchronously.
        with(sharedPref.edit()) {
            remove("requestId")
            apply()
        }

        binding.button.setOnClickListener {
            navController.navigate(R.id.issuancePromissoryFragment, null, null)
        }
    }
}
