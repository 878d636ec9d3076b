/*
 * Retrofit builds each endpoint here, and paths resolve against ApiClient's base URL. ApiClient
 * registers its scalars converter ahead of Gson, so String bodies go out as plain text and String
 * replies come back unparsed for callers to read. Replies typed by a model class are parsed by
 * Gson. GET endpoints send no body, and every POST takes its whole body as one string.
 */
package network;

import com.selvivia.model.Board_Alighting.Board_alight;
import com.selvivia.model.Concession.Conc;
import com.selvivia.model.MasterList.Pass_Master;
import com.selvivia.model.pasfare.PasFare;
import com.selvivia.model.seats.AllSeat;
import com.selvivia.model.services.BusServices;
import com.selvivia.model.stoplist.StopLists;
import com.selvivia.model.stops.Stops;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The booking server's web API. Each request body is a JSON text.
 */
public interface ApiService {

    @GET("appProfile")
    Call<String> getAppProfile();

    @GET("logout")
    Call<String> logout();

    /**
     * Token and login bodies are sent exactly as the caller wrote them, and no headers are
     * declared here.
     */
    @POST("token")
    Call<String> getToken(@Body String body);

    @GET("concessions")
    Call<Conc> getConcessions();

    /**
     * Same request as getConcessions; only the method name differs.
     */
    @GET("concessions")
    Call<Conc> fetchConcessions();

    @POST("login")
    Call<String> login(@Body String body);

    @POST("register")
    Call<String> register(@Body String body);

    @POST("profile")
    Call<String> getProfile(@Body String body);

    @POST("updateProfile")
    Call<String> updateProfile(@Body String body);

    @POST("forgotPassword")
    Call<String> forgotPassword(@Body String body);

    @POST("changePassword")
    Call<String> changePassword(@Body String body);

    @POST("stops")
    Call<Stops> searchBusStops(@Body String body);

    /**
     * routeNo fills the path segment, and Retrofit URL-encodes it because encoded is not set.
     */
    @GET("routes/{routeNo}/stops")
    Call<StopLists> getStopList(@Path("routeNo") String routeNo);

    @POST("services")
    Call<BusServices> getBusServices(@Body String body);

    @POST("boardingAlightingStops")
    Call<Board_alight> getBoardingAlightingStops(@Body String body);

    @POST("seatLayout")
    Call<AllSeat> getSeatLayout(@Body String body);

    @POST("fare")
    Call<PasFare> getPassFare(@Body String body);

    /**
     * Same request and reply type as getPassFare.
     */
    @POST("fare")
    Call<PasFare> getFare(@Body String body);

    @POST("saveBooking")
    Call<String> saveBooking(@Body String body);

    @POST("tickets")
    Call<String> getTickets(@Body String body);

    /**
     * getTickets, postTickets and getFailedTickets all post to tickets; any difference between
     * them lies only in the body the caller builds.
     */
    @POST("tickets")
    Call<String> postTickets(@Body String body);

    @POST("tickets")
    Call<String> getFailedTickets(@Body String body);

    @POST("ticketDetails")
    Call<String> getTicketDetails(@Body String body);

    @POST("ticketMail")
    Call<String> sendTicketMail(@Body String body);

    @POST("sms")
    Call<String> sendSms(@Body String body);

    @POST("refundAmount")
    Call<String> getRefundAmount(@Body String body);

    @POST("cancelTicket")
    Call<String> cancelTicket(@Body String body);

    @POST("paytmRefund")
    Call<String> createPaytmRefundId(@Body String body);

    @POST("paytmRefundStatus")
    Call<String> checkPaytmRefStatus(@Body String body);

    @POST("addPassenger")
    Call<String> addPassenger(@Body String body);

    @POST("passengers")
    Call<Pass_Master> getPassengers(@Body String body);

    @POST("deletePassenger")
    Call<String> deletePassenger(@Body String body);

    /**
     * Order creation comes in three endpoints, and each returns the server's reply as raw text.
     */
    @POST("paytmOrder")
    Call<String> createPaytmOrder(@Body String body);

    @POST("pluralOrder")
    Call<String> createPluralOrder(@Body String body);

    @POST("order")
    Call<String> createOrder(@Body String body);

    @POST("transactionStatus")
    Call<String> getTransactionStatus(@Body String body);

    @POST("confirmBooking")
    Call<String> confirmBooking(@Body String body);

    @POST("orderStatus")
    Call<String> getOrderStatus(@Body String body);

    /**
     * savePaymentStatus posts to paymentStatus, a different path from getOrderStatus and
     * getTransactionStatus.
     */
    @POST("paymentStatus")
    Call<String> savePaymentStatus(@Body String body);
}
