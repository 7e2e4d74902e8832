/*
 * Holds a Result payload together with the ServerResponse that accompanied it.
 */
package com.app.KFAgency.models

data class GetFAQByCategory(
    val result: Result,
    val serverResponse: ServerResponse
)
