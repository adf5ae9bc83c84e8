/*
 * Hilt builds this graph in singleton scope from these providers. Two Retrofit instances share one
 * base URL. AuthApiService's instance has no interceptor. ApiService's instance runs
 * AuthInterceptor, built on AuthRepository, which is built on AuthApiService. Putting the
 * interceptor on the token client too would make that chain circular. Every repository below takes
 * the singleton ApiService.
 */
package ir.elvatro.efdocclient.di

import android.content.Context
import com.skydoves.sandwich.retrofit.ApiResponseCallAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import ir.elvatro.efdocclient.data.remote.api.ApiService
import ir.elvatro.efdocclient.data.remote.api.AuthApiService
import ir.elvatro.efdocclient.data.remote.util.AuthInterceptor
import ir.elvatro.efdocclient.data.repository.AuthRepoImpl
import ir.elvatro.efdocclient.data.repository.BankRepoImpl
import ir.elvatro.efdocclient.data.repository.CancelRepoImpl
import ir.elvatro.efdocclient.data.repository.FetchDocRepoImpl
import ir.elvatro.efdocclient.data.repository.FinalizeRepoImpl
import ir.elvatro.efdocclient.data.repository.GuaranteeRepoImpl
import ir.elvatro.efdocclient.data.repository.MyPromissoryRepoImpl
import ir.elvatro.efdocclient.data.repository.PaymentRepoImpl
import ir.elvatro.efdocclient.data.repository.PublishInfoRepoImpl
import ir.elvatro.efdocclient.data.repository.PublishRequestRepoImpl
import ir.elvatro.efdocclient.data.repository.RequestStateRepoImpl
import ir.elvatro.efdocclient.data.repository.SignRepoImpl
import ir.elvatro.efdocclient.domain.repository.AuthRepository
import ir.elvatro.efdocclient.domain.repository.BankRepository
import ir.elvatro.efdocclient.domain.repository.CancelRequestRepository
import ir.elvatro.efdocclient.domain.repository.FetchDocRepository
import ir.elvatro.efdocclient.domain.repository.FinalizeRepository
import ir.elvatro.efdocclient.domain.repository.GuaranteeRepository
import ir.elvatro.efdocclient.domain.repository.MyPromissoryListRepository
import ir.elvatro.efdocclient.domain.repository.PaymentRepository
import ir.elvatro.efdocclient.domain.repository.PublishInfoRepository
import ir.elvatro.efdocclient.domain.repository.PublishRequestRepository
import ir.elvatro.efdocclient.domain.repository.RequestStateRepository
import ir.elvatro.efdocclient.domain.repository.SignRepository
import ir.nortetec.elvatro.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

/**
 * The promissory-note client's network graph: its token client, the authenticated API client
 * (bearer token and apId on every call, replies as Sandwich ApiResponse) and the repositories over
 * them. The API's base URL is the setting R.string.api_base_url; the token is kept in its own
 * preferences file, apart from the shell's.
 */
@Module
@InstallIn(SingletonComponent::class)
object EfdocNetworkModule {

    /**
     * There is no call adapter here, so getAuthToken returns AuthTokenResponse directly and an
     * HTTP error reaches the caller as a thrown exception. Retrofit rejects a base URL that does
     * not end in "/".
     */
    @Provides
    @Singleton
    fun provideAuthApiService(@ApplicationContext context: Context): AuthApiService =
        Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AuthApiService::class.java)

    /**
     * The token store is the private preferences file "efdoc_auth". The repository is a singleton,
     * so every interceptor call reads the same instance and file.
     */
    @Provides
    @Singleton
    fun provideAuthRepository(@ApplicationContext context: Context, authApiService: AuthApiService): AuthRepository =
        AuthRepoImpl(authApiService, context.getSharedPreferences("efdoc_auth", Context.MODE_PRIVATE))

    /**
     * Every call made through this service passes through AuthInterceptor, which asks
     * authRepository for the token. The OkHttpClient is built once, because the provider is a
     * singleton.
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
     * These repositories are unscoped, so each injection gets a new instance, all wrapping the one
     * singleton ApiService.
     */
    @Provides
    fun provideBankRepository(apiService: ApiService): BankRepository = BankRepoImpl(apiService)

    @Provides
    fun provideCancelRequestRepository(apiService: ApiService): CancelRequestRepository = CancelRepoImpl(apiService)

    @Provides
    fun provideFetchDocRepository(apiService: ApiService): FetchDocRepository = FetchDocRepoImpl(apiService)

    @Provides
    fun provideFinalizeRepository(apiService: ApiService): FinalizeRepository = FinalizeRepoImpl(apiService)

    @Provides
    fun provideGuaranteeRepository(apiService: ApiService): GuaranteeRepository = GuaranteeRepoImpl(apiService)

    @Provides
    fun provideMyPromissoryListRepository(apiService: ApiService): MyPromissoryListRepository =
        MyPromissoryRepoImpl(apiService)

    @Provides
    fun providePaymentRepository(apiService: ApiService): PaymentRepository = PaymentRepoImpl(apiService)

    @Provides
    fun providePublishInfoRepository(apiService: ApiService): PublishInfoRepository = PublishInfoRepoImpl(apiService)

    @Provides
    fun providePublishRequestRepository(apiService: ApiService): PublishRequestRepository =
        PublishRequestRepoImpl(apiService)

    @Provides
    fun provideRequestStateRepository(apiService: ApiService): RequestStateRepository = RequestStateRepoImpl(apiService)

    @Provides
    fun provideSignRepository(apiService: ApiService): SignRepository = SignRepoImpl(apiService)
}
