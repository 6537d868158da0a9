/*
 * Opens email composition through Android send intents, for data exports and for support feedback.
 * The export path goes from emailFromViewController through exportEmailRecipients (used when
 * recipients are null) and showEmailWithTitle to mailComposeViewControllerlWithTitle, which builds
 * the intent. It then starts the intent from the stored parent Activity. The static sharedInstance
 * holds the latest export instance and the Activity it was called from. Support email builds its
 * own HTML intent from technicalSupportEmailBody. When no email app can handle an intent, both
 * paths show an alert instead.
 */
package com.bridabex.inventoryapp.services;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.utilities.StringBuilder;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;

import java.io.File;
import java.util.ArrayList;

public class EmailService {


    public static EmailService sharedInstance;
    public Activity parentViewController;

    /**
     * builder, stringBuilder, stringBuilder2 and stringBuilder3 all refer to the same object, so
     * every append lands in the caller's builder. The values are inserted without HTML escaping.
     * The store line is blank when there is no current store.
     */
    public static void appendTechnicalInfo(Activity context, StringBuilder builder) {
        builder.appendFormat("<strong>%s</strong><br/><br/>%s<br/><br/>", context.getString(R.string.description_of_problem_or_feedback_), context.getString(R.string._insert_problem_description_here_));
        StringBuilder stringBuilder = builder;
        stringBuilder.appendString("<hr />");
        stringBuilder = builder;
        stringBuilder.appendFormat("<strong>%s</strong><br/><br/>", context.getString(R.string.troubleshooting_information_));
        StringBuilder stringBuilder2 = builder;
        StringBuilder stringBuilder3 = stringBuilder2;
        stringBuilder3.appendString("Store: " + (StoreManager.currentStore() == null ? "" : StoreManager.currentStore().getNumber()) + "<br/>");
        stringBuilder3.appendString("Name: " + Brand.shared().info.appDisplayName() + "<br/>");
        stringBuilder3.appendString("Version: " + Utilities.getUtilities().getVersionName(context) + "<br/>");
        stringBuilder3.appendString("Build: " + Utilities.getUtilities().getVersionCode(context) + "<br/>");
        stringBuilder3.appendString("Device Name: " + Utilities.getUtilities().getDeviceName() + "<br/>");
        stringBuilder3.appendString("Device Model: " + Utilities.getUtilities().deviceModel() + "<br/>");
        stringBuilder3.appendString("OS: " + Utilities.getUtilities().deviceSystemName() + "<br/>");
        stringBuilder3.appendString("Version: " + Utilities.getUtilities().deviceSystemVersion() + "<br/>");
        stringBuilder3.appendString("Device Token: " + UserDefaultsHelper.getInstance().getPushDeviceToken() + "<br/>");
        stringBuilder3.appendString("App Id: " + UserDefaultsHelper.getInstance().appInstanceId(context) + "<br/>");
    }



    /**
     * canSendEmailWithAlert returns true for every input, so this early return never happens. Each
     * call replaces sharedInstance, which then keeps a reference to this Activity.
     */
    public static void emailFromViewController(Activity viewController, String messageTitle, String subject, String body, boolean isHTML, String[] recipients, String attachmentPath) {
        if (!canSendEmailWithAlert(viewController, true)) {
            return;
        }
        sharedInstance = new EmailService();
        sharedInstance.parentViewController = viewController;
        if (recipients == null) {
            recipients = exportEmailRecipients(viewController);
        }
        sharedInstance.showEmailWithTitle(viewController, messageTitle, subject, body, isHTML, recipients, attachmentPath);
    }

    public static boolean canSendEmail() {
        return true;
    }

    public static boolean canSendEmailWithAlert(Activity viewController, boolean alert) {
        return true;
    }


    public static String[] exportEmailRecipients(Context context) {
        String[] recipients = new String[0];
        String recipientsString = UserDefaultsHelper.getInstance().csvExportEmailAddress();
        if (!TextUtils.isEmpty(recipientsString)) {
            recipients = recipientsString.split(",");
        }
        return recipients;
    }

    public static Intent mailComposeViewControllerlWithTitle(Context viewController, String title, String subject, String body, boolean isHTML, String[] recipents, String[] attachments) {
        Intent sendIntent = null;
        String action = Intent.ACTION_SEND;
        // ACTION_SEND_MULTIPLE is needed because the attachments go in as a list of URIs under
        // EXTRA_STREAM. An empty array keeps ACTION_SEND but still adds an empty list.
        if (attachments != null && attachments.length > 0) {
            action = Intent.ACTION_SEND_MULTIPLE;
        }

        sendIntent = new Intent(action);
        if (isHTML) {
            sendIntent.setType("text/html");
            // Html.fromHtml turns the markup into styled text, so the mail app receives formatted
            // text rather than raw tags.
            sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
        } else {
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        }
        if (attachments != null) {
            ArrayList<Uri> uriList = new ArrayList();
            for (String attachment : attachments) {
                File fileToSend = new File(attachment);
                // The authority "<package>.provider" must match a FileProvider declared in the
                // manifest. getUriForFile throws IllegalArgumentException for a file outside that
                // provider's configured paths.
                Uri uriForFile = FileProvider.getUriForFile(viewController, viewController.getApplicationContext().getPackageName() + ".provider", fileToSend);
                uriList.add(uriForFile);
            }
            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        }

        sendIntent.putExtra(Intent.EXTRA_EMAIL, recipents);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        return sendIntent;
    }



    /**
     * A single path is wrapped into a one-item array, and null means no attachment. Nothing is
     * launched when parentViewController is null, and only emailFromViewController sets it.
     */
    private void showEmailWithTitle(Context viewController, String title, String subject, String body, boolean isHTML, String[] recipients, String attachmentPath) {
        String[] attachments;
        if (attachmentPath != null) {
            attachments = new String[]{attachmentPath};
        } else {
            attachments = null;
        }
        Intent mailController = mailComposeViewControllerlWithTitle(viewController, title, subject, body, isHTML, recipients, attachments);

        if (this.parentViewController != null) {
            try {
                this.parentViewController.startActivity(mailController);
            } catch (ActivityNotFoundException e) {
                UIAlertView.showAlertWithTitle(this.parentViewController, this.parentViewController.getString(R.string.email_client_issue), this.parentViewController.getString(R.string.please_configure_your_email_on_this_device_));
            }
        }
    }

    /**
     * Does not use sharedInstance. The Activity passed in launches the intent and also shows the
     * alert if no email app is found.
     */
    public static void emailSupportFromViewController(Activity viewController) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{Brand.shared().info.supportEmailAddress});
        intent.putExtra(Intent.EXTRA_SUBJECT, String.format(viewController.getString(R.string.feedback_on_s_app), new Object[]{Brand.shared().info.appDisplayName()}));
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(technicalSupportEmailBody(viewController)));
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        try {
            viewController.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            UIAlertView.showAlertWithTitle(viewController, viewController.getString(R.string.email_client_issue), viewController.getString(R.string.please_configure_your_email_on_this_device_));
        }
    }

    public static String technicalSupportEmailBody(Activity context) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.appendString("<html><body>");
        appendTechnicalInfo(context, stringBuilder);
        stringBuilder.appendString("</body></html>");
        return stringBuilder.toString();
    }
}
