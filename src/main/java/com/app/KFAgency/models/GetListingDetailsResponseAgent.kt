/*
 * Holds an agent's contact, licence and profile fields in an immutable data class, so two
 * instances with the same field values compare equal.
 */
package com.app.KFAgency.models

/**
 * Every field is non-null; the Any-typed ones take a value of any type, so check its type before
 * use.
 */
data class GetListingDetailsResponseAgent(
    val alternativeAgent: Any,
    val alternativeEmail: Any,
    val alternativeMobile: Any,
    val alternativePhone: Any,
    val blackberryPin: Any,
    val id: Int,
    val jobTitle: String,
    val licenseNumber: String,
    val mobile: String,
    val mobilePretty: String,
    val name: String,
    val phone: Any,
    val phonePretty: Any,
    val showProfile: Boolean,
    val status: String,
    val website: Any
)
