/*
 * Turns a scanned code into lookup candidates and GS1 data fields, then matches those candidates
 * against stored barcodes. barcodeInfoFromBarcodeData calls gs1BarcodeItemsFromString, which uses
 * parseFields for the parenthesized form or parseGS1Code128BarcodeWithString for the raw form.
 * Both report each field through a callback that turns it into a GS1BarcodeItem. barcodeMatch
 * hands the resulting BarcodeInfo to matchedBarcodes, which queries BarcodeManager one candidate
 * at a time. rangeOfString and advanceBy supply the index arithmetic for the raw scanner, and
 * every method is static with no shared state.
 */
package com.bridabex.inventoryapp.barcode;

import android.text.TextUtils;

import com.bridabex.inventoryapp.database.manager.BarcodeManager;
import com.bridabex.inventoryapp.realm.pojos.Barcode;
import com.bridabex.inventoryapp.realm.pojos.ScannedBarcode;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.DateTimeUtils;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class BarcodeParseUtil {

    /**
     * GS1-like types get exactly two candidates: first a GTIN, then the raw code after separator
     * and symbology-prefix removal. Other types get one candidate with each "*" replaced by "0",
     * e.g. "0123*5" becomes "012305", and no GS1 fields.
     */
    public static BarcodeInfo barcodeInfoFromBarcodeData(BarcodeData barcodeData) {
        if (barcodeData.isGS1Type()) {
            List<String> barcodes = new ArrayList();
            String rawBarcode = gs1Code128RawBarcodeFromString(barcodeData.code);
            List<GS1BarcodeItem> gs1BarcodeItems = gs1BarcodeItemsFromString(barcodeData.code, barcodeData.isGS1Type());

            // Only the first GTIN or GTIN2 field is taken as the lookup code.
            for (GS1BarcodeItem item : gs1BarcodeItems) {
                if (item.appIdInfo.code.getValue().equalsIgnoreCase(GS1AppIdCode.GTIN.getValue()) ||
                        item.appIdInfo.code.getValue().equalsIgnoreCase(GS1AppIdCode.GTIN2.getValue())) {
                    barcodes.add(item.rawValue);
                    break;
                }
            }

            // Fallback when no GTIN field was parsed: a leading (01) or (02) is dropped and at
            // most 14 characters are kept, e.g. "(01)12345678901231(10)ABC" gives
            // "12345678901231".
            if (barcodes.isEmpty()) {
                if (rawBarcode.indexOf("(01)") == 0) {
                    rawBarcode = rawBarcode.replaceFirst(Pattern.quote("(01)"), "");
                } else if (rawBarcode.indexOf("(02)") == 0) {
                    rawBarcode = rawBarcode.replaceFirst(Pattern.quote("(02)"), "");
                }

                barcodes.add((rawBarcode.length() < 14) ? rawBarcode : rawBarcode.substring(0, 14));
            }

            // The raw code is always added last, so matchedBarcodes tries the GTIN first.
            barcodes.add(rawBarcode);

            return new BarcodeInfo(barcodeData, barcodes, gs1BarcodeItems);
        } else {
            ArrayList<String> barcodeItems = new ArrayList();
            barcodeItems.add(barcodeData.code.replace("*", "0"));

            return new BarcodeInfo(barcodeData, barcodeItems, null);
        }
    }

    /**
     * Returns null when no candidate matches any stored barcode.
     */
    public static BarcodeMatch barcodeMatch(BarcodeInfo barcodeInfo, BarcodeData barcodeData, ScannedBarcode scannedBarcode, String barcodeType) {
        MatchData matchData = matchedBarcodes(barcodeInfo);

        if (matchData != null) {
            return (new BarcodeMatch(barcodeData, scannedBarcode, barcodeInfo, matchData.scannedCode, matchData.baseCode, matchData.prefixCode, barcodeType, matchData.barcodes));
        }

        return null;
    }

    /**
     * Returns {description, info}. info formats a Date with DateTimeUtils.dateTimeMedium, a Double
     * via String.valueOf, a String as is and anything else as the raw value, and it is "" rather
     * than null.
     */
    public static String[] displayInfoWithGS1BarcodeItem(GS1BarcodeItem item) {
        String info = null;
        String description = item.appIdInfo.code.displayName();

        if (item.dataValue instanceof String) {
            info = (String) item.dataValue;
        } else if (item.dataValue instanceof Date) {
            info = DateTimeUtils.dateTimeMedium().format((Date) item.dataValue);
        } else if (item.dataValue instanceof Double) {
            info = String.valueOf(item.dataValue);
        } else {
            info = item.rawValue;
        }

        if (info == null) {
            info = "";
        }

        String mutableDescription = description;
        String mutableInfo = info;

        return new String[]{mutableDescription, mutableInfo};
    }

    /**
     * Returns an empty list when singleBarcode is false. A string starting with "(" is read as
     * parenthesized fields; otherwise the parentheses are stripped and the raw scanner runs. Each
     * reported field is converted by its data type and appended in the order it was reported.
     */
    public static List<GS1BarcodeItem> gs1BarcodeItemsFromString(String barcodeString, boolean singleBarcode) {
        String gs1BarcodeString = barcodeString;

        Diagnostics.leaveBreadcrumb("GS1 Barcode string to be parsed %s", gs1BarcodeString);

        // Non-lenient yyMMdd parsing rejects impossible dates instead of rolling them over, which
        // leaves the item's value null.
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMdd", Locale.getDefault());
        formatter.setLenient(false);

        List<GS1BarcodeItem> items = new ArrayList();

        // The separator is swapped for a bullet only in the log line; the parsed string keeps it.
        ZYLog.log(String.format("GS1-128: %s", gs1BarcodeString.replace(GS1AppIdentifier.GS1FS1String, "\u2022")));

        if (singleBarcode) {
            if (gs1BarcodeString.substring(0, 1).equalsIgnoreCase("(")) {
                parseFields(gs1BarcodeString, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {
                        GS1AppIdentifier gs1AppId = (GS1AppIdentifier) params[0];
                        String decimalPosDigit = (String) params[1];
                        String key = (String) params[2];

                        ZYLog.log(String.format("%s: %s", gs1AppId.code.getValue(), key));

                        Object value = null;

                        // A data type without a case here leaves value null, and the raw key is
                        // kept on the item in every case.
                        switch (gs1AppId.dataType) {
                            case String:
                                value = key;
                                break;
                            case Date:
                                try {
                                    value = formatter.parse(key);
                                    if (value == null) {
                                        value = null;
                                    }
                                } catch (ParseException ex) {
                                    value = null;
                                }
                                break;
                            // Divides by 10 to the power of the decimal-position digit, e.g. key
                            // "001250" with digit "2" gives 12.5. An empty digit fails parseInt
                            // and leaves the value unscaled, while a non-numeric key throws
                            // NumberFormatException out of the callback.
                            case Decimal:
                                Double keyValue = Double.parseDouble(key);
                                int decimalPosValue = 0;
                                try {
                                    decimalPosValue = Integer.parseInt(decimalPosDigit);
                                } catch (NumberFormatException nfe) {
                                    // No decimal position digit: the value is not scaled
                                }
                                value = keyValue / (1 * Math.pow(10, decimalPosValue));
                                break;
                        }

                        GS1BarcodeItem item = new GS1BarcodeItem(gs1AppId, key, decimalPosDigit, value);
                        items.add(item);
                    }
                });

            } else {
                // Same conversion as above; here the scanner supplies a one-character decimal
                // digit when the identifier has one, and "" otherwise.
                parseGS1Code128BarcodeWithString(gs1BarcodeString.replace("(", "").replace(")", ""), new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {
                        GS1AppIdentifier gs1AppId = (GS1AppIdentifier) params[0];
                        String decimalPosDigit = (String) params[1];
                        String key = (String) params[2];

                        ZYLog.log(String.format("%s: %s", gs1AppId.code.getValue(), key));

                        Object value = null;

                        switch (gs1AppId.dataType) {
                            case String:
                                value = key;
                                break;
                            case Date:
                                try {
                                    value = formatter.parse(key);
                                    if (value == null) {
                                        value = null;
                                    }
                                } catch (ParseException ex) {
                                    value = null;
                                }
                                break;
                            case Decimal:
                                Double keyValue = Double.parseDouble(key);
                                int decimalPosValue = 0;
                                try {
                                    decimalPosValue = Integer.parseInt(decimalPosDigit);
                                } catch (NumberFormatException nfe) {
                                    // No decimal position digit: the value is not scaled
                                }
                                value = keyValue / (1 * Math.pow(10, decimalPosValue));
                                break;
                        }

                        GS1BarcodeItem item = new GS1BarcodeItem(gs1AppId, key, decimalPosDigit, value);
                        items.add(item);
                    }
                });
            }
        }

        return items;
    }

    /**
     * Removes every separator string, then cuts a leading ]C1 or ]e0, e.g. "]C1010" becomes "010".
     * A prefix found anywhere else in the string is left in place.
     */
    public static String gs1Code128RawBarcodeFromString(String barcode) {
        String barcodeWithoutSpecialChar = barcode.replace(GS1AppIdentifier.GS1FS1String, "");

        Range prefixRange = gs1PrefixRangeWithString(barcodeWithoutSpecialChar);

        return (prefixRange != null) ? barcodeWithoutSpecialChar.substring(prefixRange.endIndex) : barcodeWithoutSpecialChar;
    }

    /**
     * Detects the symbology prefix only at index 0, checking ]C1 before ]e0.
     */
    public static Range gs1PrefixRangeWithString(String barcode) {
        Range range = rangeOfString(barcode, "]C1", 0);
        if (range != null)
            return range;

        range = rangeOfString(barcode, "]e0", 0);
        if (range != null)
            return range;

        return null;
    }

    /**
     * First pass: candidates are tried in list order, and the first one with any stored barcode
     * wins as both scanned and base code, with an empty prefix. Second pass, for non-GS1 scans
     * only: a candidate not starting with 0 has its first character replaced by 0 and is looked up
     * filtered. For example, "212345000007" searches "012345000007" and reports prefix "2" for the
     * MeasureCode.
     */
    public static MatchData matchedBarcodes(BarcodeInfo analysis) {
        for (String barcode : analysis.barcodes) {
            List<Barcode> barcodes = BarcodeManager.findAllBarcodes(barcode);
            if (!barcodes.isEmpty()) {
                return (new MatchData(barcode, barcode, "", barcodes));
            }
        }

        if (!analysis.barcodeData.isGS1Type()) {
            for (String base : analysis.barcodes) {
                if (!base.startsWith("0")) {
                    String newBarcode = new StringBuilder("0").append(base.substring(1)).toString();

                    List<Barcode> barcodes = BarcodeManager.findAllBarcodesFiltered(newBarcode, true);

                    if (!barcodes.isEmpty()) {
                        return (new MatchData(base, newBarcode, base.substring(0, 1), barcodes));
                    }
                }
            }
        }

        return null;
    }

    /**
     * After spaces are removed, each "("-delimited piece must split on ")" into exactly a key and
     * a value. Pieces lacking either are skipped, such as the empty piece before the first "(" or
     * one with an empty value, because split drops trailing empty strings.
     */
    public static void parseFields(String barcodeString, RestServiceClient.CompletionHandlerDynamicParams completion) {
        String barcodeStringWithoutSpaces = barcodeString.replace(" ", "");

        String[] results = barcodeStringWithoutSpaces.split("\\(");

        for (String substring : results) {
            String[] subResults = substring.split("\\)");
            if (subResults.length == 2) {
                String key = subResults[0];
                String value = subResults[1];
                // Identifiers are tried in list order and the first hit wins. An exact key reports
                // an empty digit; for an identifier with a decimal digit, a longer key reports its
                // non-empty remainder, e.g. key "3103" against code "310" gives digit "3".
                for (GS1AppIdentifier identifier : GS1AppIdentifier.GS1AppIdList) {
                    if (key.equals(identifier.code.getValue())) {
                        completion.callback(identifier, "", value);
                        break;
                    } else if (key.startsWith(identifier.code.getValue()) && identifier.hasDecPosDigit) {
                        String decimalPosDigit = key.replaceFirst(identifier.code.getValue(), "");

                        if (!TextUtils.isEmpty(decimalPosDigit)) {
                            completion.callback(identifier, decimalPosDigit, value);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans left to right, starting after any symbology prefix. At each position, the first
     * identifier whose code begins exactly there is taken, so list order decides between codes
     * that share a prefix. When no identifier fits, the rest of the string becomes one final
     * field.
     */
    public static void parseGS1Code128BarcodeWithString(String barcodeString, RestServiceClient.CompletionHandlerDynamicParams handler) {
        Range prefixRange = gs1PrefixRangeWithString(barcodeString);

        int currentIndex = (prefixRange != null) ? prefixRange.endIndex : 0;

        while (currentIndex < barcodeString.length()) {
            Range dataRange = new Range(currentIndex, barcodeString.length());

            boolean didFindCode = false;

            for (GS1AppIdentifier appId : GS1AppIdentifier.GS1AppIdList) {
                Range appIdRange = rangeOfString(barcodeString, appId.code.getValue(), dataRange.startIndex);
                if (appIdRange != null) {
                    int keyStartIndex = appIdRange.endIndex;

                    String decimalPosDigit = "";

                    // The decimal-position digit is the single character right after the
                    // identifier and is not part of the value.
                    if (appId.hasDecPosDigit) {
                        decimalPosDigit = String.valueOf(barcodeString.charAt(keyStartIndex));
                        keyStartIndex++;
                    }

                    if (appId.fixed) {
                        // advanceBy returns -1 when the field would end past the string; nothing
                        // is reported then, and the next pass hands the remaining text to the
                        // fallback branch.
                        int keyEndingIndex = advanceBy(keyStartIndex, appId.size, barcodeString.length());

                        if (keyEndingIndex != -1) {
                            String value = barcodeString.substring(keyStartIndex, keyEndingIndex);
                            handler.callback(appId, decimalPosDigit, value);
                            currentIndex = keyEndingIndex;
                            didFindCode = true;
                        }
                        // A fixed-size field that runs past the end stops the search
                        break;

                    } else {
                        int keyEndingIndex = keyStartIndex;
                        int snagCounter = 0;
                        Character currentKeyEndingValue;

                        // snagCounter caps the length at appId.size. For example, with size 20 and
                        // text "ABC" followed by a separator, the value is "ABC" and currentIndex
                        // stops on the separator.
                        while ((keyEndingIndex < barcodeString.length()) &&
                                (snagCounter < appId.size)) {
                            currentKeyEndingValue = Character.valueOf(barcodeString.charAt(keyEndingIndex));
                            if (currentKeyEndingValue == GS1AppIdentifier.GS1F) {
                                break;
                            }
                            keyEndingIndex++;
                            snagCounter++;
                        }

                        handler.callback(appId, decimalPosDigit, barcodeString.substring(keyStartIndex, keyEndingIndex));
                        currentIndex = keyEndingIndex;
                        didFindCode = true;
                        break;
                    }
                }
            }

            // Consecutive separators after a field are skipped, so the next identifier is matched
            // at a data character.
            if (didFindCode) {
                //Skip field separators
                while (currentIndex < barcodeString.length()) {
                    if (barcodeString.charAt(currentIndex) != GS1AppIdentifier.GS1F) {
                        break;
                    }

                    currentIndex++;
                }
            } else {
                // Unrecognised text from currentIndex to the end is reported as a GTIN when its
                // length equals the GTIN identifier's size, and under GS1UnknownAppId otherwise.
                String value = barcodeString.substring(dataRange.startIndex, dataRange.endIndex);
                GS1AppIdentifier gtin14Identifier = CollectionUtilsKt.findFirst(Arrays.asList(GS1AppIdentifier.GS1AppIdList),
                        item -> item.code.equals(GS1AppIdCode.GTIN));

                if ((gtin14Identifier != null && value.length() == gtin14Identifier.size)) {
                    handler.callback(gtin14Identifier, "", value);
                } else {
                    handler.callback(GS1AppIdentifier.GS1UnknownAppId, "", value);
                }

                //The rest of the string has been consumed
                currentIndex = barcodeString.length();
            }
        }
    }

    /**
     * Only an occurrence starting exactly at startIndex counts, and a later one yields null. For
     * example, "]C1" in "]C1010" from 0 gives the range 0 to 3, end exclusive.
     */
    public static Range rangeOfString(String barcodeString, String string, int startIndex) {
        int rangeIndex = (startIndex != -1) ? barcodeString.indexOf(string, startIndex) : barcodeString.indexOf(string);
        if (rangeIndex != -1 && startIndex == rangeIndex) {
            int endIndex = rangeIndex + string.length();
            return new Range(rangeIndex, endIndex);
        }

        return null;
    }

    /**
     * For example, input 3 plus amount 14 with max 16 gives -1, while max 17 gives 17.
     */
    public static int advanceBy(int input, int amount, int max) {
        int keyEndingIndex = input + amount;
        if (keyEndingIndex > max)
            return -1;

        return keyEndingIndex;
    }
}
