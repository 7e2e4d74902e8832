/*
 * Holds a non-null id, logo string and name for one portal entry.
 */
package com.app.KFAgency.models

data class NotUsedPortal(val id: Int,
                         val logo: String,
val name: String)
