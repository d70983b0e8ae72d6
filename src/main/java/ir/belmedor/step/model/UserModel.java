package ir.belmedor.step.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ir.belmedor.step.response.Seller;
import ir.belmedor.step.service.ServiceHelper;

/**
 * The signed-in user, cached through ORMLite and filled from JSON by Gson. The id comes from the
 * server. Java, because Kotlin callers use both property syntax and the explicit setters
 * setFirstName, setEmail and setPhone. A user without a token, including a new empty UserModel,
 * is a guest.
 */
@DatabaseTable(tableName = UserModel.TABLE_NAME)
public class UserModel {

    public static final String TABLE_NAME = "user_model";

    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String token;

    @DatabaseField
    private String fullname;

    @DatabaseField
    @SerializedName("first_name")
    private String firstName;

    @DatabaseField
    private String email;

    @DatabaseField
    private String phone;

    @DatabaseField
    private String avatar;

    @DatabaseField
    @SerializedName("current_day")
    private int currentDay;

    /**
     * The seller from the splash reply, as the app's own Gson JSON.
     */
    @DatabaseField
    private String sellerJson;

    public UserModel() {
    }

    public boolean isGuest() {
        return TextUtils.isEmpty(token);
    }

    public String getToken() {
        return token;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * A full URL, such as a Google profile picture sent at glogin, is returned as it is. A relative
     * path is joined to the host. An empty avatar gives "".
     */
    public String getAvatarUrl() {
        if (TextUtils.isEmpty(avatar)) {
            return "";
        }
        if (avatar.startsWith("http://") || avatar.startsWith("https://")) {
            return avatar;
        }
        return ServiceHelper.MEDIA_URL + avatar;
    }

    public int getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
    }

    public void convertSellerToJson(Seller seller) {
        this.sellerJson = new Gson().toJson(seller);
    }

    /**
     * Null when no seller is stored.
     */
    public Seller getSellerFromJson() {
        if (TextUtils.isEmpty(sellerJson)) {
            return null;
        }
        return new Gson().fromJson(sellerJson, Seller.class);
    }
}
