/*
 * Marks int values that hold combinations of four single-bit flags, 1, 2, 4 and 8, joined with |.
 * The annotation has source retention, so it is dropped at compile time. The companion repeats the
 * flags and supplies a default of EditRecipients | UseUserEmailAsRecipients, which is 2 | 8 = 10.
 */
package com.bridabex.inventoryapp.reportview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EmailServiceOptions {
    public static final int EditSubject = 1;
    public static final int EditRecipients = 1 << 1;
    public static final int EditMessageBody = 1 << 2;
    public static final int UseUserEmailAsRecipients = 1 << 3;

    EmailServiceOptions.Companion Companion = EmailServiceOptions.Companion.$$INSTANCE;

    final class Companion {
        public static final int EditSubject = 1;
        public static final int EditRecipients = 1 << 1;
        public static final int EditMessageBody = 1 << 2;
        public static final int UseUserEmailAsRecipients = 1 << 3;

        public static final EmailServiceOptions.Companion $$INSTANCE = new EmailServiceOptions.Companion();

        @EmailServiceOptions
        public static final int defaultValue = EditRecipients | UseUserEmailAsRecipients;

        @EmailServiceOptions
        public final int getDefault() {
            return defaultValue;
        }
    }
}
