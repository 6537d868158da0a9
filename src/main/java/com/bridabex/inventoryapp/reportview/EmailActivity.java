/*
 * Packages an email as a share action. init stores the message fields, prepareWithActivityItems
 * turns the shared items into attachment paths, and start launches an email compose intent built
 * from both, showing an alert when no app can handle it. canPerformWithActivityItems runs the
 * preparation itself before asking EmailService whether mail can be sent. The static factories
 * fill in defaults and return a new, initialised instance.
 */
package com.bridabex.inventoryapp.reportview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.EmailService;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

public class EmailActivity extends SIActivity {
    public String title;
    public String subject;
    public String messageBody;
    public boolean isHTML;
    public String[] recipients;
    public boolean replaceForExternalPath;
    public String[] attachmentFilePaths;
    public Context context;

    @Override
    public boolean canPerformWithActivityItems(String[] activityItems) {
        prepareWithActivityItems(activityItems);
        return EmailService.canSendEmail();
    }

    @Override
    public void prepareWithActivityItems(String[] activityItems) {

        // Keeps input order and drops nulls. When replaceForExternalPath is set, each item is
        // first mapped to an external storage path, so items a and b, where b maps to null, yield
        // one attachment.
        List<String> attachments = new ArrayList<>(activityItems.length);
        for (String activityItem : activityItems) {
            if (replaceForExternalPath) {
                activityItem = Utilities.getUtilities().createFilePathAtExternalStorage(context, activityItem);
            }

            if (activityItem != null) {
                attachments.add(activityItem);
            }
        }

        // The array stays null until this method runs, so getAttachmentFilePaths and the compose
        // intent both see null before preparation.
        attachmentFilePaths = new String[attachments.size()];
        for (int i = 0; i < attachments.size(); i++) {
            attachmentFilePaths[i] = attachments.get(i);
        }
    }

    @Override
    public String activityTitle() {
        // context is set only in init, so this method and activityViewController need init to have
        // run first.
        return context.getString(R.string.email);
    }

    public Intent activityViewController() {
        Diagnostics.leaveBreadcrumb(context.getString(R.string.sending_email_));
        return EmailService.mailComposeViewControllerlWithTitle(context, title, subject, messageBody, isHTML, recipients, attachmentFilePaths);
    }

    @Override
    public void start(FragmentActivity activity) {
        try {
            activity.startActivity(activityViewController());
        }
        catch (ActivityNotFoundException e) {
            // ActivityNotFoundException means no installed app accepts the compose intent.
            UIAlertView.showAlertWithTitle(activity, activity.getString(R.string.email_client_issue), activity.getString(R.string.please_configure_your_email_on_this_device_));
        }
    }

    public EmailActivity init(Context context, String title, String subject, String messageBody, boolean isHTML, String[] recipients, boolean replaceForExternalPath) {
        this.context = context;
        this.title = title;
        this.subject = subject;
        this.messageBody = messageBody;
        this.isHTML = isHTML;
        this.recipients = recipients;
        this.replaceForExternalPath = replaceForExternalPath;
        return this;
    }

    public String[] getAttachmentFilePaths() {
        return attachmentFilePaths;
    }

    /**
     * The four-argument form passes replaceForExternalPath as true and so also goes through the
     * stored-address lookup.
     */
    public static SIActivity emailActivityWithTitle(Context context, String title, String subject, String messageBody) {
        return emailActivityWithTitle(context, title, subject, messageBody, true);
    }

    public static SIActivity emailActivityWithTitle(Context context, String title, String subject, String messageBody, boolean replaceForExternalPath) {
        // A stored address becomes the single recipient only when it is non-null and non-empty;
        // otherwise the recipient list is empty. Plain text, not HTML, is always used on this
        // path.
        String emailAddress = UserDefaultsHelper.getInstance().csvExportEmailAddress();
        String[] recipients = emailAddress != null && !emailAddress.equals("") ? new String[]{ emailAddress } : new String[0];
        return emailActivityWithTitle(context, title, subject, messageBody, recipients, false, replaceForExternalPath);
    }

    public static SIActivity emailActivityWithTitle(Context context, String title, String subject, String messageBody, String[] recipients, boolean isHTML, boolean replaceForExternalPath) {
        return new EmailActivity().init(context, title, subject, messageBody, isHTML, recipients, replaceForExternalPath);
    }
}
