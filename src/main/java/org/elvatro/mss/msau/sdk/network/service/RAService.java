/*
 * Declares the RA server calls as Retrofit methods. The GET calls read payment status, service
 * providers, issuance status and registration offices. The POST calls issue a certificate, make a
 * purchase and use a ticket. Every call takes the full Authorization value as its last or only
 * argument.
 */
package org.elvatro.mss.msau.sdk.network.service;

import java.util.List;

import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertRes;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertTransactionRes;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;
import org.elvatro.mss.msau.sdk.network.dto.RA.RegistrationOfficeDtoRes;
import org.elvatro.mss.msau.sdk.network.dto.RA.RemoteIssueCertReq;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.ElvatroTicketUseDTO;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentBuyResDTO;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentStatusDtoRes;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit interface of the RA server: certificate issuance, payment and service providers.
 */
public interface RAService {

    @GET("ra/payment/status/{uuid}")
    Call<PaymentStatusDtoRes> getPaymentStatus(@Path("uuid") String uuid, @Header("Authorization") String bearer);

    @GET("ra/service-providers")
    Call<RAServiceProvidersRes> getServiceProviders(@Header("Authorization") String bearer);

    @GET("ra/issue-cert/{transactionId}")
    Call<IssueCertTransactionRes> getIssueCertStatus(@Path("transactionId") String transactionId,
                                                     @Header("Authorization") String bearer);

    /**
     * The four calls below are UserRaClient's requests behind IssueCertCallback,
     * PaymentBuyCallback, TicketUseCallback and InPersonListCallback.
     */
    @POST("ra/issue-cert")
    Call<IssueCertRes> issueCertificate(@Body RemoteIssueCertReq request, @Header("Authorization") String bearer);

    /**
     * Sends no body; the bearer header is the only input to the purchase.
     */
    @POST("ra/payment/buy")
    Call<PaymentBuyResDTO> buy(@Header("Authorization") String bearer);

    /**
     * The ticket code fills a path segment, which Retrofit URL-encodes, so a code with a slash or
     * space still forms one segment.
     */
    @POST("ra/payment/ticket/{ticketCode}")
    Call<ElvatroTicketUseDTO> useTicket(@Path("ticketCode") String ticketCode, @Header("Authorization") String bearer);

    /**
     * The reply is a JSON array, read into a list rather than into a wrapper object.
     */
    @GET("ra/registration-offices")
    Call<List<RegistrationOfficeDtoRes>> getRegistrationOffices(@Header("Authorization") String bearer);
}
