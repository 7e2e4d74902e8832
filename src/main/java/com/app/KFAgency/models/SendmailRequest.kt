/*
 * Carries a nullable list of integer file ids; equality is by reference.
 */
package com.app.KFAgency.models

class SendmailRequest (
    var file_id: ArrayList<Int>?

)
