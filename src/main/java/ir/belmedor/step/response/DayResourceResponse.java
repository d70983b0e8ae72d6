/*
 * Gson-mapped reply shared by the today and day endpoints. It carries the day's resources and term
 * statuses, a message, a numeric status and a time to unlock.
 */
package ir.belmedor.step.response;

import com.google.gson.annotations.SerializedName;

import ir.belmedor.step.model.ResourceModel;
import ir.belmedor.step.model.TermStatusModel;

import java.util.List;

public class DayResourceResponse {
    @SerializedName("term_statuses")
    private List<TermStatusModel> termStatuses;
    /**
     * message, resources and status have no SerializedName, so they bind to keys with the same
     * names; a missing status stays 0.
     */
    private String message;
    private List<ResourceModel> resources;
    @SerializedName("time_to_unlock")
    private int timeToUnlock;
    private int status;

    public String getMessage() {
        return message;
    }

    public List<ResourceModel> getResources() {
        return resources;
    }

    public int getStatus() {
        return status;
    }

    public List<TermStatusModel> getTermStatuses() {
        return termStatuses;
    }

    public int getTimeToUnlock() {
        return timeToUnlock;
    }
}
