/*
 * App-update descriptor returned by both update endpoints. It gives a title, a description, new
 * features, a new version code, a force flag, a store link and a direct APK link. Unlike the other
 * replies it also has setters, so it can be filled or changed in code as well as parsed.
 */
package ir.belmedor.step.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Update {
    /**
     * Boxed Boolean, so it is null when the key is missing; check for null before unboxing, or
     * unboxing throws a NullPointerException.
     */
    private Boolean force;
    private String description;
    /**
     * Store link read from its own key, kept separate from the direct APK link under "apk_link".
     */
    @SerializedName("update_cafe_bazaar_link")
    private String bazaarLink;
    @SerializedName("apk_link")
    private String directLink;
    private String title;
    /**
     * Stays 0 when the reply omits "new_version_code".
     */
    @SerializedName("new_version_code")
    private int newVersionCode;
    @SerializedName("new_features")
    private List<String> newFeatures = null;

    public String getBazaarLink() {
        return bazaarLink;
    }

    public String getDescription() {
        return description;
    }

    public String getDirectLink() {
        return directLink;
    }

    public Boolean getForce() {
        return force;
    }

    public List<String> getNewFeatures() {
        return newFeatures;
    }

    public int getNewVersionCode() {
        return newVersionCode;
    }

    public String getTitle() {
        return title;
    }


    public void setBazaarLink(String bazaarLink) {
        this.bazaarLink = bazaarLink;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirectLink(String directLink) {
        this.directLink = directLink;
    }

    public void setForce(Boolean force) {
        this.force = force;
    }

    public void setNewFeatures(List<String> newFeatures) {
        this.newFeatures = newFeatures;
    }

    public void setNewVersionCode(int newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
