/*
 * Mutable holder of two nullable strings: yotube_link and embeded_code.
 */
package com.app.KFAgency.models

data class videoEmbededURLModel(
        var yotube_link:String?, var embeded_code:String?
)
