/*
 * Gson-mapped startup payload returned by the splash, login, register, glogin and
 * one-time-password verify endpoints. It bundles the user, courses, configs, terms, packages,
 * slides, banners, term statuses, seller account and a new-user flag. Any key missing from a reply
 * leaves its field null, or false for the flag.
 */
package ir.belmedor.step.response;

import com.google.gson.annotations.SerializedName;

import ir.belmedor.step.model.BannerModel;
import ir.belmedor.step.model.ConfigModel;
import ir.belmedor.step.model.CourseModel;
import ir.belmedor.step.model.PackageModel;
import ir.belmedor.step.model.TermModel;
import ir.belmedor.step.model.TermStatusModel;
import ir.belmedor.step.model.UserModel;

import java.util.List;

public class SplashResponse {
    private UserModel user;
    private List<CourseModel> courses;
    private List<ConfigModel> configs;
    private List<TermModel> terms;
    private List<PackageModel> packages;
    /**
     * Slides and banners share the BannerModel type but come from separate keys, "slides" and
     * "banners".
     */
    private List<BannerModel> slides;
    @SerializedName("term_statuses")
    private List<TermStatusModel> termStatuses;
    private List<BannerModel> banners;
    private Seller seller;
    @SerializedName("new_user")
    private boolean newUser;

    public List<BannerModel> getBanners() {
        return banners;
    }

    public List<ConfigModel> getConfigs() {
        return configs;
    }

    /**
     * Despite the singular name, returns the whole list read from the "courses" key.
     */
    public List<CourseModel> getCourse() {
        return courses;
    }

    public List<PackageModel> getPackages() {
        return packages;
    }

    public Seller getSeller() {
        return seller;
    }

    public List<BannerModel> getSlides() {
        return slides;
    }

    public List<TermStatusModel> getTermStatuses() {
        return termStatuses;
    }

    public List<TermModel> getTerms() {
        return terms;
    }

    public UserModel getUser() {
        return user;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
