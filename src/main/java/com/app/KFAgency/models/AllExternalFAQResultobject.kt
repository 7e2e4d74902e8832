/*
 * One external FAQ entry: an id with name, description, link and image strings.
 */
package com.app.KFAgency.models

data class AllExternalFAQResultobject(
    val id: Int,
    val faq_name: String,
    val faq_description: String,
    val faq_link: String,
    val faq_image: String
)
