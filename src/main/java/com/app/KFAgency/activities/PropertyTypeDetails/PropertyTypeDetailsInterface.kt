/*
 * Callback the adapter uses to report which row was tapped, by position.
 */
package com.app.KFAgency.activities.PropertyTypeDetails

interface PropertyTypeDetailsInterface {
    fun clickitem(position: Int)
}
