/*
 * Plain record pairing a file's Int id with its name and URL.
 */
package com.app.KFAgency.models

data class File(
    val file_id: Int,
    val file_name: String,
    val file_url: String
)
