/*
 * Carries an optional property type id and serving party id; either may be null.
 */
package com.app.KFAgency.models

class TransactionDocumentsRequest {
    var property_type_id: Int? = null
    var serving_party_id: Int? = null

    constructor(property_type_id: Int?, serving_party_id: Int?) {
        this.property_type_id = property_type_id
        this.serving_party_id = serving_party_id
    }
}
