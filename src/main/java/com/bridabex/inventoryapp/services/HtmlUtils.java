/*
 * Builds HTML fragments for reports as strings: the page start with the stylesheet, tables, header
 * and data cells, and generic tags. Cell and tag content goes through htmlEscape unless the caller
 * passes escape=false. In that case noEscape inserts the text as-is, with null becoming "".
 * Optional attributes are emitted only when given, meaning a non-null style or class, or a span
 * greater than 1. A report is htmlReportStart, then table pieces, then htmlReportEnd.
 */
package com.bridabex.inventoryapp.services;

import android.content.Context;
import android.text.TextUtils;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.utilities.BundleHelper;
import com.bridabex.inventoryapp.utilities.StringBuilder;
import com.bridabex.inventoryapp.utilities.Utilities;

import app.inventory.util.InventoryUtils;

import java.util.HashMap;

public class HtmlUtils {
    /**
     * '&' is replaced first so the entities added afterwards are not escaped twice. Newlines
     * become <br/> last so the tag survives, e.g. "a<b\n" becomes "a&lt;b<br/>".
     */
    public static String htmlEscape(String message) {
        if (message == null) {
            return "";
        }
        return message.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#039;").replace("\n", "<br/>");
    }

    public static String htmlReportEnd() {
        return "</body></html>";
    }

    public static String htmlTableData(String data) {
        return htmlTableData(data, true);
    }

    public static String htmlTableDataWithClass(String data, String clasz) {
        // The class value is inserted without escaping; only data is escaped.
        return String.format("<td class=\"%s\">%s</td>", new Object[]{clasz, htmlEscape(data)});
    }

    public static String htmlTableDataWithStyle(String data, String style) {
        return htmlTableDataWithStyle(data, style, true);
    }

    public static String htmlTableHeader(String data) {
        return htmlTableHeader(data, true);
    }

    public static String noEscape(String data) {
        return data == null ? "" : data;
    }

    /**
     * A null class or style omits that attribute. For example, tag("p", "a&b", "x", null, true)
     * gives <p class="x">a&amp;b</p>.
     */
    public static String tag(String elementName, String content, String classzz, String style, boolean escape) {
        StringBuilder html = new StringBuilder();
        html.appendFormat("<%s", new Object[]{elementName});
        if (classzz != null) {
            html.appendFormat(" class=\"%s\"", new Object[]{classzz});
        }
        if (style != null) {
            html.appendFormat(" style=\"%s\"", new Object[]{style});
        }
        html.appendString(InventoryUtils.newStringBuilderWith(">").append(escape ? htmlEscape(content) : noEscape(content)).toString());
        html.appendFormat("</%s>", new Object[]{elementName});
        return html.toString();
    }

    /**
     * The braces are escaped because replaceAll treats its first argument as a regex.
     */
    public static String updateStyleColors(String css) {
        HashMap<String, String> entries = new HashMap<>();
        entries.put("reportBorder", Brand.colorString(Brand.shared().color.reportBorder));
        entries.put("reportHeaderBackground", Brand.colorString(Brand.shared().color.reportHeaderBackground));
        entries.put("reportAltRowBackground", Brand.colorString(Brand.shared().color.reportAltRowBackground));
        // replaces {{key}} placeholders in the stylesheet with brand colors
        for (String key : entries.keySet()) {
            // For example, "{{reportBorder}}" in the stylesheet becomes the brand's reportBorder
            // color string.
            css = css.replaceAll(InventoryUtils.concatThreeStringsB("\\{\\{", key, "\\}\\}"), (String) entries.get(key));
        }
        return css;
    }

    public static String htmlReportStart(Context context) {
        return htmlReportStart(context, "style.css");
    }

    public static String htmlReportStart(Context context, String fileName) {
        String css = BundleHelper.openResourceAsString(context, fileName);
        css = updateStyleColors(css);

        // 3 dp converted to pixels for the current screen is used for all four @page margins.
        double halfMargin = Utilities.getUtilities().convertDpToPixel(3.0f, context);
        // The template's only %s sits inside the style element, and String.format fills it with
        // the colored stylesheet.
        return String.format(InventoryUtils.appendDoubleAndString(new java.lang.StringBuilder()
                        .append("<html><head><style>@page{\nmargin-left: ").append(halfMargin / 1.0d).append("px;\nmargin-right: ").append(halfMargin)
                        .append("px;\nmargin-top: ")
                        .append(halfMargin).append("px;\nmargin-bottom: "), halfMargin / 1.0d, "px;\npadding:0px;\n}%s</style></head><body>"),
                css);
    }

    public static String htmlTableData(String data, boolean escape) {
        return String.format("<td>%s</td>", new Object[]{escape ? htmlEscape(data) : noEscape(data)});
    }

    public static String htmlTableDataWithStyle(String data, String style, boolean escape) {
        if (escape) {
            return String.format("<td style=\"%s\">%s</td>", new Object[]{style, htmlEscape(data)});
        }
        return String.format("<td style=\"%s\">%s</td>", new Object[]{style, noEscape(data)});
    }

    public static String htmlTableEnd() {
        return "</table>";
    }

    public static String htmlTableHeader(String data, boolean escape) {
        return htmlTableHeader(data, 1, 1, null, escape);
    }

    /**
     * The id is fixed, so every table this class starts shares id "report", and it is absolutely
     * positioned to fill its container.
     */
    public static String htmlTableStart() {
        return "<table id=\"report\" style=\"position: absolute; top: 0; bottom: 0; left: 0; right: 0;\">";
    }

    /**
     * data is inserted without escaping. params is used as given right after "<td", so it needs
     * its own leading space, as in " class=\"x\"".
     */
    public static String htmlTableData(String data, String params) {
        StringBuilder html = new StringBuilder();
        html.appendString("<td");
        if (!TextUtils.isEmpty(params)) {
            html.appendFormat(params);
        }
        html.appendFormat(">%s</td>", new Object[]{data});
        return html.toString();
    }

    /**
     * The argument order here is rowspan then colspan, the reverse of the Integer-based
     * htmlTableData overloads.
     */
    public static String htmlTableHeader(String data, int rowspan, int colspan, String styles) {
        return htmlTableHeader(data, rowspan, colspan, styles, true);
    }

    public static String htmlTableHeader(String data, int rowspan, int colspan, String styles, boolean escape) {
        StringBuilder html = new StringBuilder();
        html.appendString("<th");
        if (rowspan > 1) {
            html.appendFormat(" rowspan=\"%d\"", new Object[]{Integer.valueOf(rowspan)});
        }
        if (colspan > 1) {
            html.appendFormat(" colspan=\"%d\"", new Object[]{Integer.valueOf(colspan)});
        }
        if (styles != null) {
            html.appendFormat(" style=\"%s\"", new Object[]{styles});
        }
        html.appendFormat(">%s</th>", new Object[]{escape ? htmlEscape(data) : noEscape(data)});
        return html.toString();
    }

    public static String htmlTableData(String data, Integer colspan, Integer rowspan, String styles) {
        return htmlTableData(data, colspan, rowspan, styles, true);
    }

    /**
     * Note the order: colspan comes before rowspan in the arguments, but rowspan is written first.
     * A null or 1 omits the attribute, so ("x", 2, null, null) gives <td colspan="2">x</td>.
     */
    public static String htmlTableData(String data, Integer colspan, Integer rowspan, String styles, boolean escape) {
        StringBuilder html = new StringBuilder();
        html.appendString("<td");
        if (!(rowspan == null || rowspan.intValue() <= 1)) {
            html.appendFormat(" rowspan=\"%d\"", new Object[]{rowspan});
        }
        if (!(colspan == null || colspan.intValue() <= 1)) {
            html.appendFormat(" colspan=\"%d\"", new Object[]{colspan});
        }
        if (styles != null) {
            html.appendFormat(" style=\"%s\"", new Object[]{styles});
        }
        html.appendFormat(">%s</td>", new Object[]{escape ? htmlEscape(data) : noEscape(data)});
        return html.toString();
    }
}
