/*
 * Wraps a single Archived value under the archived property.
 */
package com.app.KFAgency.models.ESigning.GetFolderFiles

data class ArchivedData(
    val archived: Archived
)
