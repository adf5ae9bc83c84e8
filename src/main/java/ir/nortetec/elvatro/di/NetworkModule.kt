/*
 * Wires two Retrofit clients to one base URL: a plain one that fetches tokens, and one whose
 * OkHttp client runs AuthInterceptor over the auth repository. The token client stays outside the
 * interceptor, so obtaining a token never depends on the repository that needs it.
 */
package ir.nortetec.elvatro.di

import android.content.Context
import android.content.SharedPreferences
import com.skydoves.sandwich.retrofit.ApiResponseCallAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import ir.nortetec.elvatro.R
import ir.nortetec.elvatro.data.remote.api.ApiService
import ir.nortetec.elvatro.data.remote.api.AuthApiService
import ir.nortetec.elvatro.data.remote.util.AuthInterceptor
import ir.nortetec.elvatro.data.repository.AppUpdateRepoImpl
import ir.nortetec.elvatro.data.repository.AuthRepoImpl
import ir.nortetec.elvatro.data.repository.FaqRepoImpl
import ir.nortetec.elvatro.domain.repository.AppUpdateRepository
import ir.nortetec.elvatro.domain.repository.AuthRepository
import ir.nortetec.elvatro.domain.repository.FaqRepository
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

/**
 * The shell's network graph: the token client, the authenticated API client (bearer token and apId
 * on every call, replies as Sandwich ApiResponse) and the repositories over them. The API's base
 * URL is the setting R.string.api_base_url.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Private mode keeps the preferences file readable by this app alone, and the singleton scope
     * gives one cached instance for the process.
     */
    @Provides
    @Singleton
    fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences("app_auth", Context.MODE_PRIVATE)

    /**
     * With no call adapter, the suspend function returns the parsed body directly, and Retrofit
     * throws HttpException on a non-2xx reply instead of returning a value.
     */
    @Provides
    @Singleton
    fun provideAuthApiService(@ApplicationContext context: Context): AuthApiService =
        Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AuthApiService::class.java)

    @Provides
    @Singleton
    fun provideAuthRepository(authApiService: AuthApiService, sharedPreferences: SharedPreferences): AuthRepository =
        AuthRepoImpl(authApiService, sharedPreferences)

    /**
     * The call adapter wraps each reply as an ApiResponse, so HTTP and network failures reach
     * callers as values rather than as exceptions.
     */
    @Provides
    @Singleton
    fun provideApiService(@ApplicationContext context: Context, authRepository: AuthRepository): ApiService =
        Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_base_url))
            .client(OkHttpClient.Builder().addInterceptor(AuthInterceptor(authRepository)).build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)

    /**
     * Unscoped: each injection gets a new repository over the shared ApiService.
     */
    @Provides
    fun provideAppUpdateRepository(apiService: ApiService): AppUpdateRepository = AppUpdateRepoImpl(apiService)

    @Provides
    fun provideFaqRepository(apiService: ApiService): FaqRepository = FaqRepoImpl(apiService)
}
