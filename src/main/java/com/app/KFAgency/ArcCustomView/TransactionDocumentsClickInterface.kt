/*
 * Callbacks for taps on transaction document choices, with selected indices.
 */
package com.app.KFAgency.ArcCustomView

interface TransactionDocumentsClickInterface {
    fun otherItemClick()
    fun selectedPropertyType(index:Int)
    fun selectedServingParty(index:Int)
}
