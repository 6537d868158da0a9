package com.bridabex.inventoryapp.main

/**
 * Outcome of checking the required fields of the corrupt-database report form.
 */
sealed class RequiredFieldsCheckResult {
    object Ok : RequiredFieldsCheckResult()
    object InvalidFromText : RequiredFieldsCheckResult()
    object InvalidSubject : RequiredFieldsCheckResult()
}
