/*
 * Wraps a single Retrofit client, built over OkHttp, and passes each app request to the AppService
 * interface. Every call is enqueued, and its result arrives in the caller's Callback on the
 * Android main thread. The first getInstance call runs the constructor, which builds the client
 * against BASE_URL. Most public methods only arrange arguments; gLogin and register also split a
 * full name first. Requests made for a signed-in user read the stored user from DatabaseHelper on
 * every call and pass "TOKEN <token>", or null for a guest or when no user is stored.
 */
package ir.belmedor.step.service;

import android.os.Handler;
import android.os.Looper;

import ir.belmedor.step.helper.DatabaseHelper;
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
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceHelper {

    /**
     * Read from the step.base.url system property, with a fallback when it is unset. A value whose
     * path has segments must end in a slash, or Retrofit.Builder.baseUrl throws and the
     * constructor fails.
     */
    public static final String BASE_URL = System.getProperty("step.base.url", "https://backend.example");

    /** The media host that the models join their relative image and voice paths to. */
    public static final String MEDIA_URL = System.getProperty("step.media.url", "https://app.sample-host.example");

    /**
     * Sent as an extra argument only by compeleteRegistration, course, splash and
     * verifyOneTimePassword.
     */
    public static final String VERSION_V4 = "v4";

    /**
     * Holds the built client after the first getClient call, so the OkHttp pool and Gson converter
     * are created once per ServiceHelper.
     */
    private Retrofit retrofit = null;

    /**
     * All three timeouts are in seconds. The write timeout is the longest, so large request bodies
     * have 120 s to upload.
     */
    private static final long READ_TIMEOUT = 20;
    private static final long CONNECT_TIMEOUT = 10;
    private static final long WRITE_TIMEOUT = 120;

    /**
     * The AppService proxy created once in the constructor; every public method goes through it.
     */
    private AppService service;

    /**
     * Builds the client only while retrofit is null. Later calls return the cached instance and
     * ignore their baseUrl argument, so the URL of the first call stays in force.
     */
    private Retrofit getClient(String baseUrl) {
        if (retrofit == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // Bodies and headers carry passwords and tokens, so only request lines are logged
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            final OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                    .addInterceptor(logging);
            httpClient.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
            httpClient.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
            httpClient.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
            // The timeouts are applied to the builder before build(), so the client uses connect
            // 10 s, read 20 s and write 120 s.
            OkHttpClient client = httpClient.build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    // Retrofit picks the main thread by itself only when the VM is Dalvik/ART.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }

    private static ServiceHelper instance;

    /**
     * Lazily creates the single instance on first use. That first call also builds the HTTP
     * client, so it does more work than later calls, which return the same object.
     */
    public static ServiceHelper getInstance() {
        if (instance == null)
            instance = new ServiceHelper();
        return instance;
    }

    private ServiceHelper() {
        service = getClient(BASE_URL).create(AppService.class);
    }

    /**
     * Reads the user from the database on each call, so a login or logout takes effect on the next
     * request without resetting this helper. Example: a stored non-guest user with token abc gives
     * "TOKEN abc"; a guest or a missing user gives null.
     */
    private String getUserToken() {
        UserModel user = DatabaseHelper.getInstance().getUser();
        if (user != null && !user.isGuest())
            return "TOKEN " + user.getToken();
        return null;
    }

    public void addComments(int productId, int replyTo, String comment, @NotNull Callback<ResponseBody> callback) {
        service.addComments(getUserToken(), productId, replyTo, comment).enqueue(callback);
    }

    public void advice(Callback<List<AdviceModel>> callback) {
        service.advice(getUserToken()).enqueue(callback);
    }

    /**
     * Forwards the store purchase details together with the user token, so the server can check
     * the purchase against the given product, seller and price.
     */
    public void checkBazaarPayment(int transId, String packageName, String productId, String token, int productType, int sellerId, int price, Callback<ResponseBody> callback) {
        service.checkPurchase(getUserToken(), transId, packageName, productId, token, productType, sellerId, price).enqueue(callback);
    }

    public void checkDiscountCode(int productId, int price, String discountCode, Callback<CheckCode> callback) {
        service.checkDiscountCode(getUserToken(), productId, price, discountCode).enqueue(callback);
    }

    public void compeleteRegistration(String fullName, String email, Callback<ResponseBody> callback) {
        service.competetRegistration(getUserToken(), fullName, email, VERSION_V4).enqueue(callback);
    }

    public void contact(String message, Callback<Void> callback) {
        service.contact(getUserToken(), message).enqueue(callback);
    }

    public void course(int id, Callback<CourseModel> callback) {
        service.course(getUserToken(), id, VERSION_V4).enqueue(callback);
    }

    public void dayResource(int courseId, Callback<DayResourceResponse> callback) {
        service.dayResource(getUserToken(), courseId).enqueue(callback);
    }

    public void deleteUsersContact(int contactId, Callback<ResponseBody> callback) {
        service.deleteUsersContact(getUserToken(), contactId).enqueue(callback);
    }

    /**
     * Splits the full name on single spaces; the first piece becomes the first name, and the rest
     * is joined with no separator as the family name. Example: "Ali Reza Karimi" sends "Ali" and
     * "RezaKarimi"; "Ali" sends an empty family; "A  B" yields ["A", "", "B"] and family "B". A
     * null fullName throws before any request.
     */
    public void gLogin(String fullName, String token, String email, String avatar, Callback<SplashResponse> callback) {
        String[] fullNames = fullName.split(" ");
        String family = "";
        for (int i = 1; i < fullNames.length; i++) {
            family += fullNames[i];
        }
        service.glogin(fullNames[0], family, token, email, avatar).enqueue(callback);
    }

    /**
     * Sends no user token, so category listings load the same way for guests and signed-in users.
     */
    public void getCategoryCourses(int categoryId, int page, int perPage, @NotNull Callback<CategoryCoureseResponse> callback) {
        service.getCategoryCourses(categoryId, page, perPage).enqueue(callback);
    }

    /**
     * This and the other calls that take no token (getPackageList, getPage, getProduct, getUpdate,
     * userOpinions) fetch data that does not depend on who is signed in.
     */
    public void getFAQ(Callback<List<FAQModel>> callback) {
        service.getFAQ().enqueue(callback);
    }

    public void getInviteOrders(int page, Callback<List<InviteOrder>> callback) {
        service.getInviteOrder(getUserToken(), page).enqueue(callback);
    }

    public void getPackageList(Callback<List<PackageModel>> callback) {
        service.getPakageList().enqueue(callback);
    }

    public void getPage(int pageId, Callback<PagesModel> callback) {
        service.getPage(pageId).enqueue(callback);
    }

    public void getPakageTermList(int packageId, Callback<PackageModel> callback) {
        service.getPakageTermList(getUserToken(), packageId).enqueue(callback);
    }

    public void getProduct(String postType, int productId, @NotNull Callback<List<ProductsModel>> callback) {
        service.getProduct(postType, productId).enqueue(callback);
    }

    public void getProductComments(int productId, int page, @NotNull Callback<List<CommentsModel>> callback) {
        service.getProductComments(productId, page).enqueue(callback);
    }

    public void getProductList(String category, int page, @NotNull Callback<ProductsResponse> callback) {
        service.getProductList(category, page).enqueue(callback);
    }

    public void getTest(int testId, Callback<ResultTestResponse> callback) {
        service.getTest(getUserToken(), testId).enqueue(callback);
    }

    public void getTestList(int courseId, Callback<List<TestModel>> callback) {
        service.getTestList(getUserToken(), courseId).enqueue(callback);
    }

    public void getUpdate(Callback<Update> callback) {
        service.getUpdate().enqueue(callback);
    }

    /**
     * Sends no token, because the SplashResponse returned is where a session comes from.
     */
    public void login(String username, String password, Callback<SplashResponse> callback) {
        service.login(username, password).enqueue(callback);
    }

    public void myCourse(Callback<List<CourseModel>> callback) {
        service.myCourse(getUserToken()).enqueue(callback);
    }

    public void payment(Callback<List<Payment>> callback) {
        service.payment(getUserToken()).enqueue(callback);
    }

    /**
     * The result is parsed as a plain String by the Gson converter rather than as a model.
     */
    public void paymentRequest(int productId, int discountId, String responseId, Callback<String> callback) {
        service.paymentRequest(getUserToken(), productId, discountId, responseId).enqueue(callback);
    }

    public void questions(int resourceId, Callback<List<QuestionModel>> callback) {
        service.questions(getUserToken(), resourceId).enqueue(callback);
    }

    /**
     * Splits the name the same way as gLogin: "Sara Ahmadi" sends first name "Sara" and family
     * "Ahmadi".
     */
    public void register(String fullName, String cellphone, String email, String password, Callback<SplashResponse> callback) {
        String[] fullNames = fullName.split(" ");
        String family = "";
        for (int i = 1; i < fullNames.length; i++) {
            family += fullNames[i];
        }
        // The email is passed as the username too, so the two values always match.
        service.register(fullNames[0], family, cellphone, email, email, password).enqueue(callback);
    }

    public void registerUsersContact(int courseId, String skypeId, String description, Callback<ResponseBody> callback) {
        service.registerUsersContact(getUserToken(), courseId, skypeId, description).enqueue(callback);
    }

    /**
     * Sends no token, so a crash can be reported even when no user is signed in or the database
     * holds no user.
     */
    public void reportCrash(String title, String stackTrace, String deviceInfo, Callback<ResponseBody> callback) {
        service.reportCrash(title, stackTrace, deviceInfo).enqueue(callback);
    }

    public void resetPassword(String email, Callback<UserModel> callback) {
        service.resetPassword(email).enqueue(callback);
    }

    public void sendAnswerSheet(AnswerSheet answerSheet, Callback<ResponseBody> callback) {
        service.sendAnswerSheet(getUserToken(), answerSheet).enqueue(callback);
    }

    /**
     * Only the cellphone is sent; the code is checked later through verifyOneTimePassword with the
     * same number.
     */
    public void sendOneTimePassword(String cellphone, Callback<ResponseBody> callback) {
        service.sendOneTimePassword(cellphone).enqueue(callback);
    }

    /**
     * Passes the current token, or null, together with the version string, so the same call serves
     * both guests and signed-in users.
     */
    public void splash(Callback<SplashResponse> callback) {
        service.splash(getUserToken(), VERSION_V4).enqueue(callback);
    }

    public void termDayResource(int courseId, int termId, int day, Callback<DayResourceResponse> callback) {
        service.termDayResource(getUserToken(), courseId, termId, day).enqueue(callback);
    }

    public void userOpinions(Callback<List<UserOpinionModel>> callback) {
        service.userOpinions().enqueue(callback);
    }

    public void usersContact(int courseId, Callback<CourseContactsResponse> callback) {
        service.usersContact(getUserToken(), courseId).enqueue(callback);
    }

    /**
     * Returns a SplashResponse like login and register, so each of the three sign-in paths ends in
     * the same response type.
     */
    public void verifyOneTimePassword(String cellphone, String codeNumber, Callback<SplashResponse> callback) {
        service.verifyOneTimePassword(cellphone, codeNumber, VERSION_V4).enqueue(callback);
    }


}
