/*
 * Hands out Random instances taken from a RandomPool built with argument 4.
 */
package app.random

import app.threading.RandomPool
import java.util.Random

class RandomProvider : RandomProviderBase() {
    val randomPool =  RandomPool(4)
    override fun provideRandom(): Random {
        return randomPool.get()
    }
}
