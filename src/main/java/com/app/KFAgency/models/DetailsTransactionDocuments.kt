/*
 * Plain, non-data class that holds a file's id, name and URL, so equals compares references and
 * not field values.
 */
package com.app.KFAgency.models

class DetailsTransactionDocuments(val file_id: Int, val file_name: String, val file_url: String) {
    override fun toString(): String {
        return "DetailsTransactionDocuments(file_id=$file_id, file_name='$file_name', file_url='$file_url')"
    }

}
