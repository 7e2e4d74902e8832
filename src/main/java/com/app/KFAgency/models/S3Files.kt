/*
 * Wraps one PropertyGuruMediaResponseMedia value under the media property.
 */
package com.app.KFAgency.models

data class S3Files(
    val media: PropertyGuruMediaResponseMedia
)
