package ir.belmedor.step.helper;

public class Constant {

    public static final String TITLE = "title";
    public static final String ID = "id";
    public static final String URL_PREFIX = "http://";
    public static final String ONE_SIGNAL_NOTIFICATION_ID = "oneSignalNotifId";
    public static final String NOTIFICATION_ID = "notificationId";
    /**
     * This is a fully qualified dotted action, unlike the short "action_" values below.
     */
    public static final String NOTIFICATION_DELETED_ACTION = "ir.idek.boom.notificationDeleted";
    public static final String NOTIFICATION_ITEM_ID = "itemId";

    public static final String ACTION_ALARM = "action_alarm";
    public static final String ACTION_OPEN_TIP = "action_open_tip";
}
