/*
 * Pairs a file URL with a file name; as a plain class it compares by identity.
 */
package com.app.KFAgency.models

class ResultTransactionGuide (


    val file_url: String,

    val file_name: String,

) {
    override fun toString(): String {
        return "ResultTransactionGuide(file_url='$file_url', file_name='$file_name')"
    }
}
