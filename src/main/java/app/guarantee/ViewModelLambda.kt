/*
 * A zero-argument function object, keyed by kind, that supplies view-model plumbing from a lazily
 * resolved owner. Kinds 0, 3, 5, 7 and 9 return the owner's ViewModelStore, kind 2 returns the
 * captured value unchanged, and all other kinds return the owner's default creation extras.
 */
package app.guarantee

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ViewModelLambda(
    val kind: Int,
    val captured: Any?,
) : Function0<Any?>, Lambda<Any?>(0) {

    override fun invoke(): Any? {
        when (kind) {
            0, 3, 5, 7, 9 -> {
                return ((captured as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            }
            2 -> {
                return captured
            }
            else -> {
                val owner = (captured as Lazy<*>).value as ViewModelStoreOwner
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                return if (factoryOwner != null) {
                    factoryOwner.defaultViewModelCreationExtras
                } else {
                    // Owners without a default factory get empty extras rather than null.
                    CreationExtras.Empty
                }
            }
        }
    }
}
