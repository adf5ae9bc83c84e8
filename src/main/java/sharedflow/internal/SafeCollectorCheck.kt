/*
 * Fold step over an emitting coroutine's context that compares each element with the collector's
 * collectContext and counts the matches. A mismatch on an element that is not a Job returns
 * Int.MIN_VALUE. A Job is accepted only when its chain of r_2 parents reaches the collecting job;
 * otherwise check throws.
 */
package sharedflow.internal

import c4.r_2
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class SafeCollectorCheck(private val collector: SafeCollector) :
        (Int, CoroutineContext.Element) -> Int {


     override fun invoke(count: Int, element: CoroutineContext.Element): Int {
        val key = element.key
        val collectElement = collector.collectContext[key]
        if (key === Job) {
            val collectJob = collectElement as Job?
            var emissionParentJob: Job? = element as Job
            // Climb through scope coroutines until the collecting job or another kind of job is reached
            while (true) {
                if (emissionParentJob == null) break
                // The climb stops at the collecting job, at a null parent, or at the first job
                // that is not an r_2.
                if (emissionParentJob === collectJob || emissionParentJob !is r_2) break
                emissionParentJob = emissionParentJob.parent
            }
            check(emissionParentJob === collectJob) {
                "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $emissionParentJob, expected child of $collectJob.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
            }
            return if (collectJob != null) count + 1 else count
        }
        return if (element !== collectElement) Int.MIN_VALUE else count + 1
    }

}
