/*
 * Retrofit interface that declares the app's HTTP API, with one endpoint per method. Calls that
 * need a signed-in user pass the token as the Authorization header. Most POSTs are form-encoded
 * from @Field parameters, while sendAnswerSheet sends an AnswerSheet as a converted request body.
 * Each method returns a Call that runs only when executed or enqueued, giving the declared type,
 * the raw ResponseBody, or no body for Void.
 */
package ir.belmedor.step.service;

import ir.belmedor.step.model.AdviceModel;
import ir.belmedor.step.model.CommentsModel;
import ir.belmedor.step.model.CourseModel;
import ir.belmedor.step.model.FAQModel;
import ir.belmedor.step.model.PackageModel;
import ir.belmedor.step.model.PagesModel;
import ir.belmedor.step.model.ProductsModel;
import ir.belmedor.step.model.QuestionModel;
import ir.belmedor.step.model.TestModel;
import ir.belmedor.step.model.UserModel;
import ir.belmedor.step.model.UserOpinionModel;
import ir.belmedor.step.response.AnswerSheet;
import ir.belmedor.step.response.CategoryCoureseResponse;
import ir.belmedor.step.response.CheckCode;
import ir.belmedor.step.response.CourseContactsResponse;
import ir.belmedor.step.response.DayResourceResponse;
import ir.belmedor.step.response.InviteOrder;
import ir.belmedor.step.response.Payment;
import ir.belmedor.step.response.ProductsResponse;
import ir.belmedor.step.response.ResultTestResponse;
import ir.belmedor.step.response.SplashResponse;
import ir.belmedor.step.response.Update;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AppService {
   /**
    * The path has no leading slash, so Retrofit resolves it under the base URL's own path. Paths
    * that start with "/" keep only the host and replace that path; the package and payment-request
    * paths below follow the same no-slash rule.
    */
   @GET("update.json")
   Call<Update> update();

    /**
     * Same Update type as update(), taken from the versioned endpoint.
     */
    @GET("/api/v4/update/")
    Call<Update> getUpdate();

    @GET("/api/v4/user/courses/")
    Call<List<CourseModel>> myCourse(@Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/v2/course/")
    Call<CourseModel> course(@Header("Authorization") String token, @Field("course_id") int courseId, @Field("version") String version);

    /**
     * Needs no token; the page field selects which page of posts of the given type comes back.
     */
    @FormUrlEncoded
    @POST("/api/v4/post/archive/")
    Call<ProductsResponse> getProductList(@Field("post_type") String post_type, @Field("page") int page);

    @FormUrlEncoded
    @POST("/api/v2/user/seller/sales/")
    Call<List<InviteOrder>> getInviteOrder(@Header("Authorization") String token ,@Field("page") int page);

    /**
     * Needs only the course id, while termDayResource below also takes term_id and day; both
     * return DayResourceResponse.
     */
    @FormUrlEncoded
    @POST("/api/v3/today/")
    Call<DayResourceResponse> dayResource(@Header("Authorization") String token, @Field("course_id") int courseId);

    @FormUrlEncoded
    @POST("/api/v3/day/")
    Call<DayResourceResponse> termDayResource(@Header("Authorization") String token, @Field("course_id") int courseId, @Field("term_id") int termId, @Field("day") int day);

    @FormUrlEncoded
    @POST("api/v2/package/")
    Call<PackageModel> getPakageTermList(@Header("Authorization") String token, @Field("package_id") int package_id);

    @GET("/api/v4/packages/")
    Call<List<PackageModel>> getPakageList();

    /**
     * Sends the term id, the package id and the typed seller code, and the reply's prices come
     * back as CheckCode.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/seller/verify/")
    Call<CheckCode> checkDiscountCode(@Header("Authorization") String token, @Field("term_id") int termId, @Field("package_id") int package_id, @Field("seller_code") String code);

    /**
     * Unlike most methods, this one sends the token as a form field, not as the Authorization
     * header.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/glogin/")
    Call<SplashResponse> glogin(@Field("first_name") String first_name,
                                @Field("last_name") String last_name,
                                @Field("token") String token,
                                @Field("email") String email,
                                @Field("avatar") String avatar);

    @FormUrlEncoded
    @POST("/api/v2/user/register/")
    Call<SplashResponse> register(@Field("first_name") String first_name,
                                  @Field("last_name") String last_name,
                                  @Field("phone") String phone,
                                  @Field("email") String email,
                                  @Field("username") String username,
                                  @Field("password") String password);

    @FormUrlEncoded
    @POST("/api/v2/user/login/")
    Call<SplashResponse> login(@Field("username") String username, @Field("password") String password);

    @FormUrlEncoded
    @POST("/api/v2/user/password/reset/")
    Call<UserModel> resetPassword(@Field("email") String email);

    /**
     * Takes the phone, the otp_token and the app version, and returns the same SplashResponse as
     * login. sendOneTimePassword takes only the phone, and competetRegistration later sends name
     * and email with the Authorization header.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/otp/verify/")
    Call<SplashResponse> verifyOneTimePassword(@Field("phone") String phone, @Field("otp_token") String otpToken, @Field("version") String version);

    @FormUrlEncoded
    @POST("/api/v2/user/otp/complete/")
    Call<ResponseBody> competetRegistration(@Header("Authorization") String token, @Field("fullname") String fullname, @Field("email") String email, @Field("version") String version);

    @FormUrlEncoded
    @POST("/api/v2/user/otp/")
    Call<ResponseBody> sendOneTimePassword(@Field("phone") String phone);

    /**
     * Sends the app version with the token and returns the full SplashResponse.
     */
    @FormUrlEncoded
    @POST("/api/v2/splash/")
    Call<SplashResponse> splash(@Header("Authorization") String token, @Field("version") String version);

    @FormUrlEncoded
    @POST("/api/v3/finals/")
    Call<List<TestModel>> getTestList(@Header("Authorization") String token, @Field("course_id") int course_id);

    @FormUrlEncoded
    @POST("/api/v3/final/")
    Call<ResultTestResponse> getTest(@Header("Authorization") String token, @Field("test_id") int testId);

    /**
     * The relative path resolves under the base URL's path. The reply is turned into a String by
     * whatever converter the Retrofit instance has.
     */
    @FormUrlEncoded
    @POST("api/v2/payment/request/")
    Call<String> paymentRequest(@Header("Authorization") String token, @Field("term_id") int id, @Field("package_id") int packageId, @Field("seller_code") String code);

    /**
     * Posts the store purchase's package name, product id and purchase token with the amount,
     * seller id, and term or package id; the raw reply body is returned unparsed.
     */
    @FormUrlEncoded
    @POST("/api/v2/bazaar/verify/")
    Call<ResponseBody> checkPurchase(@Header("Authorization") String token, @Field("seller_id") int sellerId, @Field("package_name") String packageName, @Field("product_id") String productId, @Field("purchase_token") String purchaseToacken, @Field("amount") int amount, @Field("term_id") int id, @Field("package_id") int packageId);

    @FormUrlEncoded
    @POST("/api/v2/questions/")
    Call<List<QuestionModel>> questions(@Header("Authorization") String token, @Field("resource_id") int resoureId);

    @POST("/api/v3/final_result/")
    Call<ResponseBody> sendAnswerSheet(@Header("Authorization") String token, @Body AnswerSheet answerSheet);

    /**
     * Returns a list even though it asks for a single post_id.
     */
    @FormUrlEncoded
    @POST("/api/v4/post/")
    Call<List<ProductsModel>> getProduct(@Field("post_type") String post_type, @Field("post_id") int post_id);

    @GET("/api/v4/faq/")
    Call<List<FAQModel>> getFAQ();

    @GET("/api/v2/payment/")
    Call<List<Payment>> payment(@Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/v4/post/comments/")
    Call<List<CommentsModel>> getProductComments(@Field("post_id") int post_id, @Field("page") int page);

    @FormUrlEncoded
    @POST("/api/v3/course_contacts/")
    Call<CourseContactsResponse> usersContact(@Header("Authorization") String token, @Field("course_id") int course_id);

    @FormUrlEncoded
    @POST("/api/v3/course_contact/")
    Call<ResponseBody> registerUsersContact(@Header("Authorization") String token, @Field("course_id") int course_id, @Field("skype_id") String skype_id, @Field("description") String description);

    @FormUrlEncoded
    @POST("/api/v3/course_contact/delete/")
    Call<ResponseBody> deleteUsersContact(@Header("Authorization") String token, @Field("course_contact_id") int course_contact_id);

    @GET("/api/v4/opinions/")
    Call<List<UserOpinionModel>> userOpinions();

    @FormUrlEncoded
    @POST("/api/v4/page/")
    Call<PagesModel> getPage(@Field("page_id") int page_id);

    /**
     * Sends a crash title, stack trace and versions string with no Authorization header, so it can
     * run before login.
     */
    @FormUrlEncoded
    @POST("/api/v4/crash/")
    Call<ResponseBody> reportCrash(@Field("title") String title,
                                   @Field("stack_trace") String stack_trace,
                                   @Field("versions") String versions);

    @GET("/api/v2/advice/")
    Call<List<AdviceModel>> advice(@Header("Authorization") String token);

    /**
     * Void means the reply body is thrown away, so callers can only look at the HTTP status.
     */
    @FormUrlEncoded
    @POST("/api/v2/contact/")
    Call<Void> contact(@Header("Authorization") String token, @Field("message") String message);

    /**
     * page and per_page both come from the caller.
     */
    @FormUrlEncoded
    @POST("/api/v4/courses/cat/")
    Call<CategoryCoureseResponse> getCategoryCourses(@Field("category_id") int category_id,
                                                     @Field("page") int page,
                                                     @Field("per_page") int per_page);

    /**
     * Needs the token plus post_id, reply_to and the comment text, and returns the raw reply.
     */
    @FormUrlEncoded
    @POST("/api/v4/post/add_comment/")
    Call<ResponseBody> addComments(@Header("Authorization") String token, @Field("post_id") int post_id, @Field("reply_to") int reply_to, @Field("comment") String comment);
}
