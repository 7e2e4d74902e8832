/*
 * Holds two link strings for one form id; only id is mutable.
 */
package com.app.KFAgency.util.database.table

class PGListingVideoLinksTableBean(
    var id: Int,
    val formId: Int,
    val youtubeLink: String,
    val embedVideoLink: String
)
