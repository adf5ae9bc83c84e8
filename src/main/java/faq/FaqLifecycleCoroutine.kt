/*
 * While the fragment is at least STARTED, this collects the view model's FAQ state into a result
 * collector. Collection is cancelled below STARTED and starts again each time the fragment returns
 * to STARTED.
 */
package faq

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import app.guarantee.ResultCollector

import ir.nortetec.elvatro.ui.faq.FaqFragment

suspend fun faqLifecycleCoroutine(receiver: FaqFragment) {
    receiver.repeatOnLifecycle(Lifecycle.State.STARTED) {
        receiver.viewModel.value.faqState.collect(ResultCollector(7, receiver))
    }
}
