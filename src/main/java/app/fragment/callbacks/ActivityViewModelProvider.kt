package app.fragment.callbacks

import ir.elvatro.efdocclient.ui.ElvatroFragment
import kotlin.jvm.internal.Lambda

/**
 * Provider for ViewModel scope components within the hosting [ElvatroFragment].
 * Behavior varies based on [kind]:
 *   - 0: Returns the activity's [ViewModelStore] for storing ViewModels.
 *   - 1: Returns the activity's [CreationExtras] for special ViewModel creation parameters.
 *   - 2 (else): Returns the activity's [Factory] for creating ViewModels.
 *
 * @property fragment The [ElvatroFragment] instance whose activity provides the ViewModel components.
 * @property kind Integer identifier specifying which ViewModel component to retrieve.
 * @constructor Creates an [ActivityViewModelProvider]
 */
class ActivityViewModelProvider(
    private val fragment: ElvatroFragment,
    private val kind : Int
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Each value comes from the activity, not the fragment, so ViewModels built from them are
     * shared by every fragment of that activity.
     */
    override fun invoke(): Any {
        return when(kind){
            // requireActivity throws IllegalStateException if this runs while the fragment is
            // detached.
            0 -> { fragment.requireActivity().viewModelStore }
            1 -> { fragment.requireActivity().defaultViewModelCreationExtras }
            else -> { fragment.requireActivity().defaultViewModelProviderFactory }
        }
    }
}
