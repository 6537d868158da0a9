package com.bridabex.inventoryapp.utilities;

/**
 * Exception that carries an integer code and a description; every named code is negative.
 * getMessage delegates to toString, so logs and exception traces show both fields. The no-argument
 * constructor followed by fillError gives the same state as the two-argument constructor.
 */
public class Error extends Exception {
    public int code;
    public String description;
    public String localizedDescription;

    public static final int GeneralError = -1000;
    public static final int InvalidServiceResponse = -2000;
    public static final int SIErrorSubwayPOSConfigurationIssue = -1008;
    public static final int SIErrorLicenseAgreementIssue = -1009;
    public static final int SIErrorInvalidOrderGuideItem = -1010;
    public static final int SIErrorInvalidUpdateRule = -1011;
    public static final int SIErrorLoadingInvoiceDetails = -1012;
    public static final int SIErrorSubwayPOSConfigurationNotAvailable = -1015;
    public static final int ConfigurationLoadError = -1017;
    public static final int SettingsError = -1016;
    public static final int AuthorizationError = -1018;
    public static final int ListOfStoresError = -1019;

    public Error (int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Leaves code at 0 and description null until fillError is called.
     */
    public Error ( ) {

    }

    public void fillError (int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String getMessage() {
        return this.toString();
    }

    @Override
    public String toString () {
        // For example, code -1018 with description "denied" gives "Code: -1018, Description:
        // denied"; a null description prints as "null".
        return String.format("Code: %d, Description: %s", this.code, this.description);
    }
}
