/*
 * Finds a context-help record, decides whether its link is a "video" or "web" item, and then
 * either opens it or maps it to an icon. Both dialogAction and mediaImageFromContextHelp get the
 * media kind from mediaTypeFromContextHelp. The first passes -1, so the record looked up by key is
 * used as is. Callers reach the class through getInstance, which creates one shared instance on
 * first use.
 */
package com.bridabex.inventoryapp.utilities;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.ContextHelpManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.ContextHelp;

public class ContextHelpUtility {

    public static ContextHelpUtility instance;
    public static String fragmentStr;
    public final int DIALOG_BOTTOM_MARGIN = 15;
    public final int DIALOG_SIDE_MARGIN = 0;
    public final int DIALOG_HEIGHT = 60;
    public final int CONTEXTHELP_SEVERAL_TIMES_LIMIT = 3;
    public final int DELAY_TO_MILLISECONDS = 1000;
    public final String TAG_CONTEXT_HELP_DIALOG = "context_help_dialog";

    /**
     * Created on the first call and returned unchanged on every later call.
     */
    public static ContextHelpUtility getInstance() {
        if (instance == null) instance = new ContextHelpUtility();
        return instance;
    }

    /**
     * Looks the record up by key and passes -1 so no reload by id is attempted; any media kind
     * other than video or web leads to no action.
     */
    public void dialogAction(Context context, String id) {
        ContextHelp contextHelp = ContextHelpManager.contextHelpWithKey(id);
        String mediaType = mediaTypeFromContextHelp(contextHelp, -1);
        if (mediaType.equalsIgnoreCase("video")) {
            Utilities.getUtilities().watchVideo(context, contextHelp.getLink());
        } else if (mediaType.equalsIgnoreCase("web")) {
            // The link is percent-encoded and passed as a query parameter to the Google Docs
            // viewer, so a document such as a PDF opens as a web page.
            String url = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(contextHelp.getLink());
            Utilities.getUtilities().viewWebPage(context, url);
        }
    }

    /**
     * Returns {width, height} in pixels of the default display.
     */
    public int[] getScreenDimentions(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return new int[]{size.x, size.y};
    }

    /**
     * Returns 0 when the media kind is empty or not recognised, otherwise the drawable id for
     * video or web.
     */
    public int mediaImageFromContextHelp(ContextHelp contextHelp, int contextHelpId) {
        int retVal = 0;
        String mediaType = mediaTypeFromContextHelp(contextHelp, contextHelpId);
        if (!TextUtils.isEmpty(mediaType)) {
            if (mediaType.equalsIgnoreCase("video")) {
                retVal = R.drawable.video_media;
            } else if (mediaType.equalsIgnoreCase("web")) {
                retVal = R.drawable.pdf_media;
            }
        }
        return retVal;
    }

    /**
     * An id other than -1 reloads the record by id when the one passed is null or no longer valid.
     * An empty link gives "". An explicit type is returned as stored. Otherwise "intro.mp4"
     * returns "video", and every other link, such as "guide.pdf" or one with no extension, ends as
     * "web".
     */
    public String mediaTypeFromContextHelp(ContextHelp contextHelp, int contextHelpId) {
        if (contextHelpId != -1 && (contextHelp == null || contextHelp.isValid() == false))
            contextHelp = RealmService.getInstance().find("id", contextHelpId, ContextHelp.class);
        String link = contextHelp.getLink();
        String mediaType = "";
        if (!TextUtils.isEmpty(link)) {
            if (!TextUtils.isEmpty(contextHelp.getType())) {
                mediaType = contextHelp.getType();
            }
            // Try to determine based on file extension.
            if (TextUtils.isEmpty(mediaType)) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(link);
                if (!TextUtils.isEmpty(extension)) {
                    if (extension.equalsIgnoreCase("mp4")) {
                        return "video";
                    } else if (extension.equalsIgnoreCase("pdf") || extension.equalsIgnoreCase("htm") || extension.equalsIgnoreCase("html")) {
                        mediaType = "web";
                    }
                }
                // Anything that is not a video is shown as a web page.
                mediaType = "web";
            }
        }
        return mediaType;
    }

    public enum ContextHelpFrequency {
        /**
         * Each constant's value is its declaration position: Never 0 through Always 3.
         */
        Never(0), Once(1), Several(2), Always(3);

        public int value;

        private ContextHelpFrequency(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
