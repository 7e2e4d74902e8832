/*
 * Mutable holder for one transaction document's folder, file name, URL, id and selection flag. The
 * constructor fills every field, and each one can still be changed later.
 */
package com.app.KFAgency.models

class SetTransactionDocumentsDetails {
    var folder_name:String? = null
    var file_name: String? = null
    var file_url: String? = null
    var file_id: Int? = null
    /**
     * The false default is always overwritten by the constructor argument, which may be null.
     */
    var selectd_button: Boolean? = false

    constructor(folder_name:String?, file_id: Int?, file_name: String?, file_url: String?, selectd_button: Boolean?) {
        this.folder_name  = folder_name
        this.file_id = file_id
        this.file_name = file_name
        this.file_url = file_url
        this.selectd_button = selectd_button
    }
}
