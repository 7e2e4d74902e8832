/*
 * Callbacks that FAQDetailsAdapter fires with a row position and that row's current expanded flag.
 */
package com.app.KFAgency.activities.FAQ

interface FAQDetailsInterface {
    fun clickitemexternal(position: Int, condition:Boolean)
    fun clicktogglebutton(position: Int, condition: Boolean)
}
