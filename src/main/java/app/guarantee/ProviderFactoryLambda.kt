/*
 * A zero-argument function object whose behaviour is chosen by an integer kind fixed at
 * construction. Most kinds resolve a view-model provider factory. They force a lazily obtained
 * ViewModelStoreOwner and use its default factory, or fall back to the default factory of one
 * fragment type when the owner has none. Kind 3 instead emits a stored event to an event sink,
 * which reuses the same two untyped slots.
 */
package app.guarantee

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import app.navigation.Event
import app.navigation.EventSink
import ir.elvatro.efdocclient.ui.guarantee.GuaranteeFragment
import ir.elvatro.efdocclient.ui.promissorynoteissuance.sign.SignFragment
import ir.elvatro.efdocclient.ui.promissorynoteissuance.state.RequestStateFragment
import ir.nortetec.elvatro.ui.faq.FaqFragment
import ir.nortetec.elvatro.ui.start.StartFragment
import kotlin.jvm.internal.Lambda

class ProviderFactoryLambda private constructor(
    val kind: Int,
    val ownerLazy: Any?,
    val fragment: Any?,
) : Function0<Any?>, Lambda<Any?>(0) {

    /**
     * The kind picks the fallback fragment type: 0 is GuaranteeFragment, 1 is SignFragment, 2 is
     * RequestStateFragment, 4 is FaqFragment, and values not matched by a branch are
     * StartFragment.
     */
    constructor(
        fragment: Fragment,
        ownerLazy: Lazy<*>,
        kind: Int
    ) : this(kind, ownerLazy, fragment)

    /**
     * This constructor always builds kind 3, with the event in the ownerLazy slot and the sink in
     * the fragment slot; invoke casts them back in that arrangement.
     */
    constructor(
        sink: EventSink,
        event: Event,
        flag: Boolean
    ) : this(3, event, sink)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return ownerLazy.let {
                    // The lazy owner is forced here, so it must be resolvable when invoke runs. An
                    // owner implementing HasDefaultViewModelProviderFactory supplies the factory.
                    // A plain ViewModelStoreOwner yields null, so the fragment's own default
                    // factory is used instead.
                    return (((ownerLazy as Lazy<*>).value as ViewModelStoreOwner).let { if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelProviderFactory else null } ?: (fragment as GuaranteeFragment).defaultViewModelProviderFactory)
                }
            }
            1 -> {
                return ownerLazy.let {
                    return (((ownerLazy as Lazy<*>).value as ViewModelStoreOwner).let { if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelProviderFactory else null } ?: (fragment as SignFragment).defaultViewModelProviderFactory)
                }
            }
            2 -> {
                return ownerLazy.let {
                    return (((ownerLazy as Lazy<*>).value as ViewModelStoreOwner).let { if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelProviderFactory else null } ?: (fragment as RequestStateFragment).defaultViewModelProviderFactory)
                }
            }
            3 -> {
                (fragment as EventSink).emit(ownerLazy as Event)
                // Returns Unit so this branch still produces a value like the factory branches do.
                return Unit
            }
            4 -> {
                return ownerLazy.let {
                    return (((ownerLazy as Lazy<*>).value as ViewModelStoreOwner).let { if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelProviderFactory else null } ?: (fragment as FaqFragment).defaultViewModelProviderFactory)
                }
            }
            else -> {
                return ownerLazy.let {
                    return (((ownerLazy as Lazy<*>).value as ViewModelStoreOwner).let { if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelProviderFactory else null } ?: (fragment as StartFragment).defaultViewModelProviderFactory)
                }
            }
        }
    }
}
