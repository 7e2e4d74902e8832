/*
 * Four text fields, all var and non-null, so each can be reassigned after construction.
 */
package com.app.KFAgency.models

data class SellerStampCalculateRequest(
    var property_type :String,
    var date_of_purchase :String,
    var date_of_sale :String ,
    var selling_price :String)
