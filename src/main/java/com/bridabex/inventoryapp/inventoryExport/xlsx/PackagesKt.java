/*
 * Holds string constants for writing an Office Open XML spreadsheet package. They cover the
 * content types declared for each part, the XML namespace URIs for the root elements, and the
 * relationship-type URIs that link parts to each other.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx;

import org.jetbrains.annotations.NotNull;

public final class PackagesKt {
	@NotNull
	public static final String XML_CONTENTTYPE = "application/xml";
	@NotNull
	public static final String Package_RELATIONSHIPS_NAMESPACE = "http://schemas.openxmlformats.org/package/2006/relationships";
	@NotNull
	public static final String Content_TYPES_NAMESPACE = "http://schemas.openxmlformats.org/package/2006/content-types";
	@NotNull
	public static final String THEME_CONTENTTYPE = "application/vnd.openxmlformats-officedocument.theme+xml";
	@NotNull
	public static final String RELATIONSHIPS_XML_CONTENTTYPE = "application/vnd.openxmlformats-package.relationships+xml";
	@NotNull
	public static final String CORE_PROPERTIES_CONTENTTYPE = "application/vnd.openxmlformats-package.core-properties+xml";
	@NotNull
	public static final String SHEET_MAIN_XML_CONTENTTYPE = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml";
	@NotNull
	public static final String SHAREDSTRINGS_XML_CONTENTTYPE = "application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml";
	@NotNull
	public static final String STYLES_XML_CONTENTTYPE = "application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml";
	@NotNull
	public static final String WORKSHEET_XML_CONTENTTYPE = "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml";
	@NotNull
	public static final String Printer_settings_CONTENTTYPE = "application/vnd.openxmlformats-officedocument.spreadsheetml.printerSettings";
	/**
	 * SpreadsheetML main namespace, used on the root elements of the workbook, worksheet, styles
	 * and shared-strings parts.
	 */
	@NotNull
	public static final String MAIN_NAMESPACE = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
	/**
	 * Namespace for attributes that refer to relationship ids from inside a part. Do not confuse
	 * it with the package relationships namespace above.
	 */
	@NotNull
	public static final String RELATIONSHIPS_NAMESPACE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
	@NotNull
	public static final String EXTENDED_PROPERTIES_CONTENTTYPE = "application/vnd.openxmlformats-officedocument.extended-properties+xml";
	/**
	 * Relationship-type URIs go in a relationship's Type attribute. The officeDocument type links
	 * the package root to the main workbook part.
	 */
	@NotNull
	public static final String Office_Document_Relationship_Type = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument";
	@NotNull
	public static final String Core_Properties_Relationship_Type = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";
	@NotNull
	public static final String Extended_Properties_Relationship_Type = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties";
	@NotNull
	public static final String Worksheet_Relationship_Type = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet";
	/**
	 * This is a relationship-type URI like its neighbours, even though its name lacks
	 * "Relationship".
	 */
	@NotNull
	public static final String SharedStrings_Type = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings";
	@NotNull
	public static final String Styles_Relationship_Type = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles";
	@NotNull
	public static final String Theme_Relationship_Type = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme";
}
