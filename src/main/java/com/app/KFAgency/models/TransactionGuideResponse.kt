/*
 * Pairs a transaction guide result with its server response, printing both in toString.
 */
package com.app.KFAgency.models

class TransactionGuideResponse(val result: ResultTransactionGuide, val serverResponse: ServerResponse) {
    override fun toString(): String {
        return "TransactionGuideResponse(serviceProvideCategoriesList=$result, serverResponse=$serverResponse)"
    }
}
