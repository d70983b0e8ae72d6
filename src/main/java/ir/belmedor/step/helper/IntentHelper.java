package ir.belmedor.step.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Starts other apps: the browser or whichever app handles a link, the share sheet and Skype.
 * The context may be any Context; the intents carry FLAG_ACTIVITY_NEW_TASK so that an
 * application context works too.
 */
public class IntentHelper {

    private static final String SKYPE_PACKAGE = "com.skype.raider";

    /**
     * Opens a link from page content or a banner with the app that handles it, for example the
     * browser for a web page or the dialer for a tel: link. A link without a scheme, such as
     * "www.example.com", is opened as Constant.URL_PREFIX + link. Null or empty does nothing.
     */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url))
            return;
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null) {
            uri = Uri.parse(Constant.URL_PREFIX + url);
        }
        startView(context, uri);
    }

    /**
     * Opens a web address in the browser, or in the app that claims it (for example a store or
     * Telegram link). Null or empty does nothing.
     */
    public static void viewInBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url))
            return;
        startView(context, Uri.parse(url));
    }

    /**
     * Opens the share sheet with the text followed by the url on a new line.
     */
    public static void shareUrl(Context context, String text, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens Skype. When it is not installed, its store page is opened instead.
     */
    public static void openSkype(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("skype:"));
        intent.setPackage(SKYPE_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startView(context, Uri.parse("market://details?id=" + SKYPE_PACKAGE));
        }
    }

    /**
     * When no installed app can open the uri, nothing happens apart from the printed exception.
     */
    private static void startView(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
