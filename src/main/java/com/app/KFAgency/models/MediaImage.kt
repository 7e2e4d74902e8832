/*
 * Nullable metadata for one media item plus its Size list, marked Serializable for Java
 * serialization.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class MediaImage(
        val caption: Any?,
        val createdDate: String?,
        val fileName: String?,
        val id: String?,
        val mediaClass: String?,
        val mediaType: String?,
        val sizes: List<Size>?
) : Serializable
