/*
 * Holds an optional subject, body and attachment file path for an email.
 */
package com.bridabex.inventoryapp.ordering.common

data class EmailParams(val subject: String?, val body: String?, val attachmentFilePath: String?)
