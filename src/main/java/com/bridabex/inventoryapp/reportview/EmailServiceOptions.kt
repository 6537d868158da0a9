package com.bridabex.inventoryapp.reportview

/**
 * Bit flags combined with or. The annotation exists only in source.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class EmailServiceOptions {
    companion object {
        const val EditSubject = 1
        const val EditRecipients = 1 shl 1
        const val EditMessageBody = 1 shl 2
        const val UseUserEmailAsRecipients = 1 shl 3

        @EmailServiceOptions
        val default = EditRecipients or UseUserEmailAsRecipients
    }
}
