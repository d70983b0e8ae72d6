/*
 * Gson-mapped list of contacts posted for a course, together with the is_registered flag from the
 * same reply.
 */
package ir.belmedor.step.response;

import com.google.gson.annotations.SerializedName;

import ir.belmedor.step.model.UsersContactModel;

import java.util.List;

public class CourseContactsResponse {
    @SerializedName("is_registered")
    private boolean isRegistered;
    @SerializedName("course_contacts")
    private List<UsersContactModel> courseContacts;

    public List<UsersContactModel> getCourseContacts() {
        return courseContacts;
    }

    /**
     * Gson binds the field itself, so the name of this getter has no effect on parsing.
     */
    public boolean isRegistered() {
        return isRegistered;
    }
}
