/*
 * Holds a list of message strings for the file field.
 */
package com.app.KFAgency.models.ESigning.UploadFile

data class Errors(
    val file: List<String>
)
