/*
 * Declares two callbacks that each receive the index of a selected guide entry.
 */
package com.app.KFAgency.activities.TransactionGuide

interface TransactionGuideClickInterface {
    fun selectedServingPartyGuide(index:Int)
    fun selectedPropertyTypeGuide(index:Int)
}
