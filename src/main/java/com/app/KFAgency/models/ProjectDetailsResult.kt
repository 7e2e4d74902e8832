/*
 * Wraps the single Project carried inside a details reply.
 */
package com.app.KFAgency.models

data class ProjectDetailsResult(
    val project: Project
)
