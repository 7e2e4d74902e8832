/*
 * Holds one embed link string per form id; only id is reassignable.
 */
package com.app.KFAgency.util.database.table

class PGListingVirtualToursLinksTableBean(
    var id: Int,
    val formId: Int,
    val embedVirtualToursLink: String
)
