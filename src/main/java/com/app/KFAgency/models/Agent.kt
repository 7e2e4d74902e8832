/*
 * Mutable record holding an agent's id and name plus alternative contact details, all non-null
 * strings.
 */
package com.app.KFAgency.models

data class Agent(

    var alternativeAgent: String,
    var alternativeEmail: String,
    var alternativeMobile: String,
    var alternativePhone: String,
    var id: Int,
    var name: String

)
