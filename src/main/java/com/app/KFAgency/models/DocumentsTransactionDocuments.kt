/*
 * Plain class that pairs a folder name with a mutable list of DetailsTransactionDocuments;
 * toString embeds each entry's own toString.
 */
package com.app.KFAgency.models

class DocumentsTransactionDocuments(
    val folder_name: String,
    val details: ArrayList<DetailsTransactionDocuments>
) {

    override fun toString(): String {
        return "DocumentsTransactionDocuments(folder_name='$folder_name', details=$details)"
    }

}
