/*
 * Talks to the RA service for certificate issuance: it validates identity data, checks and starts
 * payments, redeems tickets, loads registration offices and sends issue requests. Each request
 * method builds a fresh ApiCaller for ServiceType.RA, creates an RAService from it and enqueues
 * the call with the session's bearer token, passing results to a callback class or an inline
 * ApiCallback. Error paths end in the static handleHttpError and handleCallFailure, which turn
 * failures into MSAUSDKException values for the listener's onError. For provider-related RA codes,
 * handleHttpError first fetches the service providers so the error can carry a provider name.
 */
package org.elvatro.mss.msau.sdk.core.user;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import util.FileUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.elvatro.ApiCaller;
import org.elvatro.UserManagerDelegate;
import org.elvatro.InputValidator;
import org.elvatro.mss.msau.sdk.android.AndroidDeviceContext;
import org.elvatro.mss.msau.sdk.android.AndroidMessageProvider;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.MsauMessage;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.config.ConfigPathInfo;
import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;
import org.elvatro.mss.msau.sdk.network.dto.RA.BaseRAResponse;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertTransactionRes;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;
import org.elvatro.mss.msau.sdk.network.dto.RA.RemoteIssueCertReq;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentItem;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentStatusDtoRes;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.service.RAService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class UserRaClient {

	public final String className = UserRaClient.class.getName();

	/**
	 * Supplies the stored UUID and bearer token through preference, and the login check through
	 * authenticator.
	 */
	public final UserManagerImpl session;

	public UserRaClient(UserManagerImpl session) {
		this.session = session;
	}

	/**
	 * Shared error sink for every listener type. The second argument is the providers response
	 * only on the notifyProviderError path, and null on every other path in this class.
	 */
	public interface ErrorCallback {
		void onError(MSAUSDKException exception, RAServiceProvidersRes serviceProvidersRes);
	}

	/**
	 * Each successful status check calls one of the two methods, chosen by whether the RA reports
	 * the payment as made.
	 */
	public interface PaymentStatusListener extends ErrorCallback {
		void onPaymentDue(long amountDue, List<PaymentItem> paymentItems);

		void onPaymentResumed(String transactionId, String paymentTrackingCode);
	}

	public interface PaymentBuyListener extends ErrorCallback {
	}

	public interface TicketUseListener extends ErrorCallback {
	}

	public interface GenericCallback extends ErrorCallback {
	}

	public interface InPersonCallback extends ErrorCallback {
	}

	/**
	 * Runs the checks in a fixed order and throws an MSAUSDKException for the first one that
	 * fails, so a caller learns of one problem at a time.
	 */
	public void validateCertInfo(IssueCertInfo certInfo) throws MSAUSDKException {

		// Registration is read from the UserManagerImpl singleton, cast to UserManagerDelegate,
		// rather than from session.
		if (!((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.isUserRegistered()) {
			throw new MSAUSDKException(MSAUExceptionType.USER_NOT_REGISTERED);
		}

		if (!session.authenticator.isLoggedIn()) {
			throw new MSAUSDKException(MSAUExceptionType.USER_NOT_AUTHENTICATED);
		}

		if (!InputValidator.isValidNationalCode(certInfo.getNationalId())) {
			throw new MSAUSDKException(MSAUExceptionType.NATIONAL_ID_NOT_VALID);
		}

		String englishFirstName = certInfo.getFirstNameLatin();
		// A name may contain only ASCII letters and whitespace, with at least one character, so
		// null or empty fails; "Anna Maria" passes, while "O'Neil" and "José" fail. The last name
		// follows the same rule.
		if (englishFirstName == null || !englishFirstName.matches("([a-zA-Z\\s])+")) {
			throw new MSAUSDKException(MSAUExceptionType.LATIN_FIRST_NAME_NOT_VALID);
		}

		String englishLastName = certInfo.getLastNameLatin();
		if (englishLastName == null || !englishLastName.matches("([a-zA-Z\\s])+")) {
			throw new MSAUSDKException(MSAUExceptionType.LATIN_LAST_NAME_NOT_VALID);
		}

		// an empty e-mail is allowed
		String email = certInfo.getEmail();
		if (!FileUtils.isNullOrEmpty(email) && !email.matches("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,6}$")) {
			throw new MSAUSDKException(MSAUExceptionType.EMAIL_NOT_VALID);
		}

		if (!InputValidator.isValidDate(certInfo.getBirthYear(), certInfo.getBirthMonth(), certInfo.getBirthDayOfMonth())) {
			throw new MSAUSDKException(MSAUExceptionType.BIRTH_DATE_NOT_VALID);
		}
    }

	/**
	 * Same first three checks as validateCertInfo, in the same order, without the name, e-mail and
	 * birth-date rules.
	 */
	public void checkPreconditions(IssueCertInfo certInfo) throws MSAUSDKException {
		if (!((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.isUserRegistered()) {
			throw new MSAUSDKException(MSAUExceptionType.USER_NOT_REGISTERED);
		}

		if (!session.authenticator.isLoggedIn()) {
			throw new MSAUSDKException(MSAUExceptionType.USER_NOT_AUTHENTICATED);
		}

		if (!InputValidator.isValidNationalCode(certInfo.getNationalId())) {
			throw new MSAUSDKException(MSAUExceptionType.NATIONAL_ID_NOT_VALID);
		}
	}

	public void checkPaymentStatus(PaymentStatusListener listener) {
		// Built with the extra argument 45, like the buy, ticket and office calls; the state is
		// looked up by the device UUID from preferences.
		ApiCaller retrofit = new ApiCaller(ApiCaller.ServiceType.RA, 45);
		RAService raService = retrofit.createService(RAService.class);
		Call<PaymentStatusDtoRes> paymentStatusRespCall = raService.getPaymentStatus(session.preference.getUUID(), session.preference.getApiBearerToken());
		retrofit.enqueue(paymentStatusRespCall, new ApiCaller.ApiCallback() {

			@Override
			public void onCallSuccessful(Object sender) {
				PaymentStatusDtoRes paymentStatusDtoRes = (PaymentStatusDtoRes) sender;
				// When the payment has been made, the listener gets the transaction id and
				// tracking code to resume.
				if (paymentStatusDtoRes.isPaid()) {
					listener.onPaymentResumed(paymentStatusDtoRes.getToBeResumedTransactionId(), paymentStatusDtoRes.getPaymentTrackingCode());
				} else {
					// The amount due is the sum of the item values when items are present,
					// otherwise the single payment amount: items of 30000 and 20000 give 50000. An
					// empty, non-null item list gives 0, not the payment amount.
					long paymentDue = 0;
					if (paymentStatusDtoRes.getPaymentItems() == null) {
						paymentDue = paymentStatusDtoRes.getPaymentAmount();
					} else {
						for (PaymentItem item : paymentStatusDtoRes.getPaymentItems()) {
							paymentDue += item.getValue();
						}
					}
					listener.onPaymentDue(paymentDue, paymentStatusDtoRes.getPaymentItems());
				}
			}

			@Override
			public void onCallFailed(Throwable t) {
				handleCallFailure(t, retrofit, listener);
			}

			@Override
			public void onCallHttpError(int statusCode, String errorBody) {
				handleHttpError(statusCode, errorBody, retrofit, session.preference.getApiBearerToken(), listener);
			}
		});
	}

	/**
	 * Sends the remote issue request built from certInfo. IssueCertCallback saves the identity
	 * fields and starts IssueCertPoller, which reports to listener (an ActivityCallback).
	 */
	public void issueCertificate(IssueCertInfo certInfo, GenericCallback listener) {
		// Built without the extra argument the other RA calls pass, so this call uses the default
		// ApiCaller setup.
		ApiCaller retrofit = new ApiCaller(ApiCaller.ServiceType.RA);
		RAService raService = retrofit.createService(RAService.class);
		// A missing or empty e-mail is sent as a null list; otherwise the request carries a
		// one-element list.
		List<String> emails = FileUtils.isNullOrEmpty(certInfo.getEmail()) ? null : java.util.Collections.singletonList(certInfo.getEmail());
		RemoteIssueCertReq request = new RemoteIssueCertReq(certInfo.getNationalId(), certInfo.getFirstNameLatin(), certInfo.getLastNameLatin(),
				certInfo.getNationalCardSerial(), certInfo.getBirthYear(), certInfo.getBirthMonth(), certInfo.getBirthDayOfMonth(), emails);
		retrofit.enqueue(raService.issueCertificate(request, session.preference.getApiBearerToken()), new IssueCertCallback(this, retrofit, listener, request));
	}

	/** Starts a payment; PaymentBuyCallback opens the returned payment link. */
	public void buyPayment(PaymentBuyListener listener) {
		ApiCaller retrofit = new ApiCaller(ApiCaller.ServiceType.RA, 45);
		RAService raService = retrofit.createService(RAService.class);
		retrofit.enqueue(raService.buy(session.preference.getApiBearerToken()), new PaymentBuyCallback(this, retrofit, listener));
	}

	/** Pays with a ticket code; TicketUseCallback resumes issuance on success. */
	public void useTicket(String ticketCode, TicketUseListener listener) {
		ApiCaller retrofit = new ApiCaller(ApiCaller.ServiceType.RA, 45);
		RAService raService = retrofit.createService(RAService.class);
		retrofit.enqueue(raService.useTicket(ticketCode, session.preference.getApiBearerToken()), new TicketUseCallback(this, retrofit, listener));
	}

	/** Loads the registration offices; InPersonListCallback shows them. */
	public void getRegistrationOffices(InPersonCallback listener) {
		ApiCaller retrofit = new ApiCaller(ApiCaller.ServiceType.RA, 45);
		RAService raService = retrofit.createService(RAService.class);
		retrofit.enqueue(raService.getRegistrationOffices(session.preference.getApiBearerToken()), new InPersonListCallback(this, retrofit, listener));
	}

	public static boolean isIssueInProgress(UserRaClient client, IssueCertTransactionRes transactionRes) {
		return transactionRes.getTransactionErrorCode() == ErrorCode.RA_ISSUE_IN_PROGRESS.getCodeValue();
	}

	/**
	 * Any code other than OK counts as failed, including codes that ErrorCode does not list.
	 */
	public static boolean isTransactionFailed(UserRaClient client, IssueCertTransactionRes transactionRes) {
		return transactionRes.getTransactionErrorCode() != ErrorCode.OK.getCodeValue();
	}

	/**
	 * Turns an HTTP error response into an MSAUSDKException for the listener, either directly or,
	 * for provider and CA codes, after an asynchronous provider lookup that uses token.
	 */
	public static void handleHttpError(int statusCode, String errorBody, ApiCaller retrofit, String token, ErrorCallback listener) {

		// API errors are http codes >= 400 and < 600
		if (statusCode >= 400 && statusCode < 600) {
			Gson gson = new Gson();
			ErrorCode errorCode;
			BaseRAResponse baseRAResponse;
			try {
				baseRAResponse = gson.fromJson(errorBody, BaseRAResponse.class);
				// Gson gives null for a null or empty body, so that case falls back to ApiCaller's
				// generic status mapping.
				if (baseRAResponse == null) {
					listener.onError(retrofit.httpErrorToException(statusCode, errorBody), null);
					return;
				}
				errorCode = ErrorCode.findByCodeValue(baseRAResponse.getErrorCode());
				// Example: a 404 whose body parses but carries an unknown code goes to
				// mapStatusCode. If that returns an exception it is reported; otherwise
				// RA_UNKNOWN_ERROR leads to SERVER_INTERNAL_ERROR. An unknown code with status 503
				// becomes INTERNAL_ERROR, which also leads to SERVER_INTERNAL_ERROR.
				if (errorCode == null) {
					if (statusCode >= 500) {
						errorCode = ErrorCode.INTERNAL_ERROR;
					} else {
						MSAUSDKException exception1 = retrofit.mapStatusCode(statusCode);
						errorCode = ErrorCode.RA_UNKNOWN_ERROR;
						if (exception1 != null) {
							listener.onError(exception1, null);
							return;
						}
					}
				}
			} catch (JsonSyntaxException exception) {
				listener.onError(retrofit.httpErrorToException(statusCode, errorBody), null);
				return;
			}

			// Provider and CA codes hand the report to fetchServiceProviders. The other listed
			// codes map one-to-one onto SDK exception types, and any unlisted code uses the
			// generic status mapping.
			switch (errorCode) {
				case RA_PHONE_POSSESSION_INVALID:
					listener.onError(new MSAUSDKException(MSAUExceptionType.USER_PHONE_NUM_POSSESSION_ERRROR), null);
					break;
				case RA_USER_WAS_DEAD:
					listener.onError(new MSAUSDKException(MSAUExceptionType.USER_WAS_DEAD_ERROR), null);
					break;
				case RA_USER_PROFILE_PROVIDER_CONNECTION_ERROR:
				case RA_PHONE_POSSESSION_PROFILE_PROVIDER_CONNECTION_ERROR:
				case RA_USER_PROFILE_NOT_FOUND:
				case RA_PHONE_POSSESSION_PROFILE_NOT_FOUND:
				case RA_CA_AUTHENTICATION_FAILED:
				case RA_CA_CONNECTION_PROBLEM:
					fetchServiceProviders(errorCode, token, listener);
					break;
				case RA_UNKNOWN_ERROR:
				case RA_INTERNAL_ERROR:
				case INTERNAL_ERROR:
					listener.onError(new MSAUSDKException(MSAUExceptionType.SERVER_INTERNAL_ERROR), null);
					break;
				case RA_MISSING_PARAM:
				case RA_WRONG_PARAM:
					listener.onError(new MSAUSDKException(MSAUExceptionType.REQUEST_PARAMETER_ERROR), null);
					break;
				case RA_PAYMENT_REQUIRED:
					listener.onError(new MSAUSDKException(MSAUExceptionType.RA_PAYMENT_REQUIRED_ERROR), null);
					break;
				case RA_PAYMENT_PROVIDER_CONNECTION_ERROR:
				case RA_PAYMENT_PROVIDER_REQUEST_FAILED:
					listener.onError(new MSAUSDKException(MSAUExceptionType.RA_PAYMENT_PROVIDER_CONNECTION_ERROR), null);
					break;
				case RA_PAYMENT_INVALID_PAYMENT_TRACING_CODE:
					listener.onError(new MSAUSDKException(MSAUExceptionType.RA_PAYMENT_INVALID_PAYMENT_TRACING_CODE), null);
					break;
				case PAYMENT_VALUE_NOT_ENOUGH:
					listener.onError(new MSAUSDKException(MSAUExceptionType.RA_PAYMENT_NOT_ENOUGH), null);
					break;
				case RA_EKYC_PROVIDER_CONNECTION_ERROR:
					listener.onError(new MSAUSDKException(MSAUExceptionType.RA_INVALID_EKYC_PROVIDER_CONNECTION_PROBLEM), null);
					break;
				case RA_INVALID_EKYC_TRACKING_CODE:
					listener.onError(new MSAUSDKException(MSAUExceptionType.RA_INVALID_EKYC_TRACKING_CODE_ERROR), null);
					break;
				case RA_NO_ACTIVE_EKYC_FOUND:
					listener.onError(new MSAUSDKException(MSAUExceptionType.RA_NO_ACTIVE_EKYC_FOUND), null);
					break;
				case RA_EKYC_EXPIRED:
					listener.onError(new MSAUSDKException(MSAUExceptionType.RA_EKYC_EXPIRED), null);
					break;
				case PAYMENT_TICKET_NOT_FOUND:
					listener.onError(new MSAUSDKException(MSAUExceptionType.RA_PAYMENT_INVALID_TICKET_CODE), null);
					break;
				default:
					listener.onError(retrofit.httpErrorToException(statusCode, errorBody), null);
					break;
			}
		} else {
			// Statuses outside 400–599 skip body parsing and use the generic mapping.
			listener.onError(retrofit.httpErrorToException(statusCode, errorBody), null);
		}
	}

	/**
	 * Used for transport failures where no HTTP response exists; ApiCaller.toException chooses the
	 * exception.
	 */
	public static void handleCallFailure(Throwable t, ApiCaller retrofit, ErrorCallback listener) {
		listener.onError(retrofit.toException(t), null);
	}

	// Loads the service provider names so the reported error can name the failing provider
	public static void fetchServiceProviders(ErrorCode origError, String tokern, ErrorCallback listener) {

		// Builds its own Retrofit instance against the RA base URL with fixed 15-second timeouts,
		// instead of going through ApiCaller.
		ApiCaller.ServiceType serviceType = ApiCaller.ServiceType.RA;
		// The certificate ids are read after prepare() and are needed only when the base URL
		// starts with https and pinning is on in the device config.
		String baseUrl = serviceType.baseUrl;
		serviceType.prepare();
		String[] certificatesId = serviceType.getTlsCerts();

		// Lenient Gson accepts slightly malformed JSON in the providers response.
		Gson gson = new GsonBuilder()
				.setLenient()
				.create();

		OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
				.connectTimeout(15, TimeUnit.SECONDS)
				.readTimeout(15, TimeUnit.SECONDS)
				.writeTimeout(15, TimeUnit.SECONDS);

		ConfigPathInfo config = ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).configPath;
		String apiEndPointPath = baseUrl;

		// A plain-http base URL gets no TLS setup. With pinning on, a null or empty certificate
		// list throws a RuntimeException on the calling thread, so neither the lookup nor any
		// onError call happens.
		if (apiEndPointPath.startsWith("https")) {
			if (config.isSslPinningEnabled()) {
				if (certificatesId != null && certificatesId.length > 0) {
					ApiCaller.configurePinnedSsl(okHttpClientBuilder, certificatesId);
				} else {
					throw new RuntimeException("tlsCert is empty!");
				}

			} else {
				ApiCaller.configureSsl(okHttpClientBuilder);
			}
		}

		OkHttpClient okHttpClient = okHttpClientBuilder.build();

		// Retrofit asks converters in order, so the scalars converter handles String and primitive
		// bodies before Gson.
		Retrofit retrofit = new Retrofit.Builder()
				.addConverterFactory(ScalarsConverterFactory.create())
				.addConverterFactory(GsonConverterFactory.create(gson))
				.client(okHttpClient)
				.baseUrl(baseUrl)
				.build();

		RAService service = retrofit.create(RAService.class);

		// tokern is the bearer token that handleHttpError passes down.
		Call<RAServiceProvidersRes> call = service.getServiceProviders(tokern);

		call.enqueue(new Callback<RAServiceProvidersRes>() {
			@Override
			public void onResponse(Call<RAServiceProvidersRes> call, Response<RAServiceProvidersRes> response) {
				// body() is null for a non-2xx response, which then takes the same path as a
				// failed request: the error is reported without provider names.
				RAServiceProvidersRes serviceProvider = response.body();
				notifyProviderError(origError, listener, serviceProvider);
			}

			@Override
			public void onFailure(Call<RAServiceProvidersRes> call, Throwable t) {
				notifyProviderError(origError, listener, null);
			}

		});
	}

	/**
	 * With no providers response the brand names are left empty and both flags are false, so
	 * RA_USER_PROFILE_NOT_FOUND gives PROFILE_NOT_FOUND with no name. If the response's KYC
	 * provider reports isCanBeResolved true, the same code gives PROFILE_NOT_FOUND_CAN_BE_RESOLVED
	 * with that provider's name.
	 */
	public static void notifyProviderError(ErrorCode origError, ErrorCallback listener, RAServiceProvidersRes serviceProvidersRes) {
		String kycProviderBrand = (serviceProvidersRes == null) ? "" : serviceProvidersRes.getKycServiceProvider().getName();
		String simProviderBrand = (serviceProvidersRes == null) ? "" : serviceProvidersRes.getSimPossessionServiceProvider().getName();
		boolean kycRepairable = serviceProvidersRes != null && serviceProvidersRes.getKycServiceProvider().isCanBeResolved();
		boolean simRepairable = serviceProvidersRes != null && serviceProvidersRes.getSimPossessionServiceProvider().isCanBeResolved();
		// Only the six codes that handleHttpError forwards here are handled; any other origError
		// leads to no onError call.
		switch (origError) {
			case RA_USER_PROFILE_PROVIDER_CONNECTION_ERROR:
				listener.onError(new MSAUSDKException(MSAUExceptionType.PROFILE_PROVIDER_SERVICE_NOT_AVAILABLE, kycProviderBrand), serviceProvidersRes);
				break;
			case RA_PHONE_POSSESSION_PROFILE_PROVIDER_CONNECTION_ERROR:
				listener.onError(new MSAUSDKException(MSAUExceptionType.PROFILE_PROVIDER_SERVICE_NOT_AVAILABLE, simProviderBrand), serviceProvidersRes);
				break;
			case RA_USER_PROFILE_NOT_FOUND:
				if (kycRepairable) {
					listener.onError(new MSAUSDKException(MSAUExceptionType.PROFILE_NOT_FOUND_CAN_BE_RESOLVED, kycProviderBrand), serviceProvidersRes);
				} else {
					listener.onError(new MSAUSDKException(MSAUExceptionType.PROFILE_NOT_FOUND, kycProviderBrand), serviceProvidersRes);
				}
				break;
			case RA_PHONE_POSSESSION_PROFILE_NOT_FOUND:
				if (simRepairable) {
					listener.onError(new MSAUSDKException(MSAUExceptionType.PROFILE_NOT_FOUND_CAN_BE_RESOLVED, simProviderBrand), serviceProvidersRes);
				} else {
					listener.onError(new MSAUSDKException(MSAUExceptionType.PROFILE_NOT_FOUND, simProviderBrand), serviceProvidersRes);
				}
				break;
			case RA_CA_AUTHENTICATION_FAILED:
			case RA_CA_CONNECTION_PROBLEM:
				listener.onError(new MSAUSDKException(MSAUExceptionType.CA_SERVICE_PROVIDER_PROBLEM, simProviderBrand), serviceProvidersRes);
				break;
		}
	}

	/**
	 * Each listed step maps to a localized message from the Android message provider, fetched with
	 * no format arguments; a step not listed returns an empty string.
	 */
	public static String getStepStatusText(IssueCertInProgressStep step) {
		switch (step) {
			case INITIAL:
				return ((AndroidMessageProvider) ((AndroidSdkContext) SdkContext.instance).messageProvider).getMessage(MsauMessage.msau_issue_cert_initial_status, new Object[0]);
			case KEY_GENERATED:
				return ((AndroidMessageProvider) ((AndroidSdkContext) SdkContext.instance).messageProvider).getMessage(MsauMessage.msau_issue_cert_key_gen_status, new Object[0]);
			case CSR_SIGNED:
				return ((AndroidMessageProvider) ((AndroidSdkContext) SdkContext.instance).messageProvider).getMessage(MsauMessage.msau_issue_cert_csr_signed_status, new Object[0]);
			case CERT_CREATED:
				return ((AndroidMessageProvider) ((AndroidSdkContext) SdkContext.instance).messageProvider).getMessage(MsauMessage.msau_issue_cert_created_status, new Object[0]);
			case CERT_IMPORTED:
				return ((AndroidMessageProvider) ((AndroidSdkContext) SdkContext.instance).messageProvider).getMessage(MsauMessage.msau_issue_cert_imported_status, new Object[0]);
			case PAYMENT_DONE:
				return ((AndroidMessageProvider) ((AndroidSdkContext) SdkContext.instance).messageProvider).getMessage(MsauMessage.msau_issue_cert_initial_status, new Object[0]);
		}
		return "";
	}
}
