/*
 * Shows a menu screen whose tappable areas each get a NavigationClickListener, and clears the
 * signing state whenever its view is built. The SigningViewModel is scoped to the host activity,
 * so the activity and its other fragments see the reset state too.
 */
package ir.elvatro.efdocclient.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import app.ui.base.BaseBindingFragment
import app.fragment.callbacks.NavigationClickListener
import dagger.hilt.android.AndroidEntryPoint
import databinding.HovitaBinding
import ir.nortetec.elvatro.StartActivity
import app.signing.SigningViewModel

@AndroidEntryPoint
class ElvatroFragment : BaseBindingFragment<HovitaBinding>() {

    private val viewModel: SigningViewModel by activityViewModels()

    override fun createBinding(layoutInflater: LayoutInflater) =
        HovitaBinding.inflate(layoutInflater)

    /**
     * Launches StartActivity with an explicit intent. requireContext throws if the fragment is not
     * attached to a context.
     */
    fun openStartActivity() {
        val intent = Intent(requireContext(), StartActivity::class.java)
        startActivity(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.resetSigningState()

        // Each area gets its own listener, built with this fragment and a different integer from 0
        // to 3.
        binding.header.backButton.setOnClickListener(
            NavigationClickListener(this, 0)
        )
        binding.layout2.setOnClickListener(
            NavigationClickListener(this, 1)
        )
        binding.layout1.setOnClickListener(
            NavigationClickListener(this, 2)
        )
        binding.layout.setOnClickListener(
            NavigationClickListener(this, 3)
        )
    }

}
