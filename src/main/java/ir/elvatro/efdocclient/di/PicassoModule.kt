package ir.elvatro.efdocclient.di

import android.content.Context
import com.squareup.picasso.Picasso
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The image loader the bank lists inject for the bank logos. */
@Module
@InstallIn(SingletonComponent::class)
object PicassoModule {

    @Provides
    @Singleton
    fun providePicasso(@ApplicationContext context: Context): Picasso = Picasso.Builder(context).build()
}
