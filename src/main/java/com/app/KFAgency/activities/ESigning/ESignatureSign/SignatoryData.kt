/*
 * One signatory row; all fields are mutable, and the adapter rewrites email on each edit.
 */
package com.app.KFAgency.activities.ESigning.ESignatureSign

data class SignatoryData(
    var id:Int,
    var profile_name: String,
    var profile_id: Int,
    var keyInName: String,
    var email: String) {
}
