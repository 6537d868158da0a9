/*
 * Error subclass that defines a fixed set of negative numeric codes for app failures. The
 * two-argument constructor stores the code and copies the same text into both description fields.
 */
package com.bridabex.inventoryapp.utilities;

public class SVError extends Error {
    public static final int GeneralError = -1000;
    public static final int AppSettingsNotFound = -1001;
    public static final int CloudFileObjectNotFound = -1005;
    public static final int InvalidBackupFileFormat = -1007;
    public static final int InvalidExportData = -1013;
    public static final int CantCreateOrder = -1014;
    public static final int ProductError = -1023;
    public static final int CalendarEventError = -1025;
    public static final int OrderIsNoLongerPendingApproval = -1026;
    public static final int OrderIsAlreadyOnTheServer = -1027;
    public static final int InvalidOrderGuideItem = -1010;
    public static final int InvalidServiceResponse = -2000;


    /**
     * localizedDescription receives the same text as description; no separate localisation step
     * happens here.
     */
    public SVError(int localError, String localizedError) {
        super();

        code = localError;
        description = localizedError;
        localizedDescription = description;
    }

    public SVError() {
    }
}
