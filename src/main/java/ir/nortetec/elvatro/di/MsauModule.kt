package ir.nortetec.elvatro.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ir.nortetec.elvatro.data.MsauManagerImpl
import org.elvatro.msau.MsauManager
import javax.inject.Singleton

/** The SDK as the modules see it: one MsauManager over the MSAU singleton. */
@Module
@InstallIn(SingletonComponent::class)
object MsauModule {

    @Provides
    @Singleton
    fun provideMsauManager(): MsauManager = MsauManagerImpl()
}
