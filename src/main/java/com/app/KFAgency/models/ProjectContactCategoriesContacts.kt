/*
 * Immutable value pair of a contact name and number, Java-serializable.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class ProjectContactCategoriesContacts(
    val contact_name: String,
    val contact_number: String
) : Serializable
