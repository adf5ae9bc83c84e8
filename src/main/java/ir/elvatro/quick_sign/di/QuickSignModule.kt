/*
 * Quick sign's Retrofit client is its own singleton. It has no OkHttp interceptor, so unlike
 * efdoc's ApiService, its calls carry no bearer token from this module. Retrofit requires the base
 * URL string to end in "/".
 */
package ir.elvatro.quick_sign.di

import android.content.Context
import com.skydoves.sandwich.retrofit.ApiResponseCallAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import ir.elvatro.quick_sign.data.remote.api.ApiService
import ir.elvatro.quick_sign.data.repository.MsspSignRepoImpl
import ir.elvatro.quick_sign.domain.MsspSignRepository
import ir.nortetec.elvatro.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

/**
 * Quick sign's network graph: its API client (replies as Sandwich ApiResponse) and the MSSP sign
 * repository. The base URL is the setting R.string.api_base_url, not ApiConstants.BASE_URL.
 */
@Module
@InstallIn(SingletonComponent::class)
object QuickSignModule {

    @Provides
    @Singleton
    fun provideApiService(@ApplicationContext context: Context): ApiService =
        Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)

    /**
     * Unscoped, so each injection gets a new repository over the same singleton ApiService.
     */
    @Provides
    fun provideMsspSignRepository(apiService: ApiService): MsspSignRepository = MsspSignRepoImpl(apiService)
}
