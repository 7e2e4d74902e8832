/*
 * Wraps the list of serving parties that Gson reads from the JSON key "serving_parties".
 */
package com.app.KFAgency.models

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ServingPartiesResult (
        @SerializedName("serving_parties") val servingParties: ArrayList<ServingParty>)
