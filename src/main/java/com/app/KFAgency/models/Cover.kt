/*
 * Holds V150 and V550 strings together with a caption and a status code.
 */
package com.app.KFAgency.models

data class Cover(
    var V150: String,
    var V550: String,
    var caption: String,
    var statusCode: String
)
