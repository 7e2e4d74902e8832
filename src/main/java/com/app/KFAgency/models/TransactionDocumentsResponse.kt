/*
 * Pairs a transaction documents result with its server response; toString prints both fields.
 */
package com.app.KFAgency.models

class TransactionDocumentsResponse(val result: ResultTransactionDocuments, val serverResponse: ServerResponse) {
    override fun toString(): String {
        return "TransactionDocumentsResponse(serviceProvideCategoriesList=$result, serverResponse=$serverResponse)"
    }
}
