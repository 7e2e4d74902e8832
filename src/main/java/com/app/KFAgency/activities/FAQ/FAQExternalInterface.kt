package com.app.KFAgency.activities.FAQ

/**
 * postion is the adapter position of the tapped external FAQ entry.
 */
interface FAQExternalInterface {
    fun clickitemexternal(postion: Int)
}
