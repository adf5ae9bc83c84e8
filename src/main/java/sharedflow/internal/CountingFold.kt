/*
 * Fold function for CoroutineContext.fold that counts context elements by adding one per element;
 * the companion holds one shared instance.
 */
package sharedflow.internal

import kotlin.coroutines.CoroutineContext

        internal class CountingFold : (Int, CoroutineContext.Element) -> Int {


        companion object {
          val instance: (Int, CoroutineContext.Element) -> Int = CountingFold()

        }
        override fun invoke(acc: Int, element: CoroutineContext.Element): Int {
            return acc + 1
        }


    }
