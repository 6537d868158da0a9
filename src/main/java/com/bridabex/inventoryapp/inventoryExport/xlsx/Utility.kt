/*
 * Lets XML be built as nested lambdas on an XmlSerializer. document and html5Document reset the
 * StringWriter, start the document, run the builder, end the document and return the text. element
 * wraps its block in start and end tags with an empty namespace.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx

import java.io.StringWriter

import org.xmlpull.v1.XmlSerializer

fun XmlSerializer.attribute(name: String, value: String): XmlSerializer = attribute("", name, value)
fun XmlSerializer.document(
    docName: String = "UTF-8",
    xmlStringWriter: StringWriter = StringWriter(),
    init: XmlSerializer.() -> Unit
): String {
    // Clearing the buffer means a reused writer returns only this document's text.
    xmlStringWriter.buffer.setLength(0)
    this.setOutput(xmlStringWriter)
    this.startDocument(docName, true)
    this.init()
    this.endDocument()
    return xmlStringWriter.toString()
}

fun XmlSerializer.html5Document(
    docName: String = "UTF-8",
    xmlStringWriter: StringWriter = StringWriter(),
    init: XmlSerializer.() -> Unit
): String {
    xmlStringWriter.buffer.setLength(0)
    this.setOutput(xmlStringWriter)
    this.startDocument(docName, true)
    // Writes the doctype before any content from the builder.
    this.docdecl(" html")
    this.init()
    this.endDocument()
    return xmlStringWriter.toString()
}

fun XmlSerializer.element(name: String, init: XmlSerializer.() -> Unit) {
    this.startTag("", name)
    this.init()
    this.endTag("", name)
}

fun XmlSerializer.element(name: String, content: String, init: XmlSerializer.() -> Unit) {
    this.startTag("", name)
    this.init()
    // The text is written after the block, so attributes set in init are placed on the start tag
    // before any text.
    this.text(content)
    this.endTag("", name)
}

fun XmlSerializer.element(name: String, content: String) {
    this.element(name) {
        text(content)
    }
}

/**
 * Replaces & first, so the ampersands added by the later replacements are not escaped again.
 * Single quotes are left unchanged.
 */
val String.xmlescaped: String
    get() {
        if (isEmpty()) return ""
        var escapedValue = this
        escapedValue = escapedValue.replace("&", "&amp;")
        escapedValue = escapedValue.replace("<", "&lt;")
        escapedValue = escapedValue.replace(">", "&gt;")
        escapedValue = escapedValue.replace("\"", "&quot;")
        return escapedValue
    }
