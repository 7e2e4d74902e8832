/*
 * Holds a mutable list of document entries and prints it via toString.
 */
package com.app.KFAgency.models

class ResultTransactionDocuments (
    val documents: ArrayList<DocumentsTransactionDocuments>

) {


    override fun toString(): String {
        return "ResultTransactionDocuments(documents=$documents)"
    }
}
