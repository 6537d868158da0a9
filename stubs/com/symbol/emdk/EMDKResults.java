// Stand-in for Symbol EMDK: result of opening the EMDK manager.
package com.symbol.emdk;

public class EMDKResults {
    public enum STATUS_CODE { SUCCESS, FAILURE }

    public final STATUS_CODE statusCode;

    EMDKResults(STATUS_CODE statusCode) { this.statusCode = statusCode; }
}
