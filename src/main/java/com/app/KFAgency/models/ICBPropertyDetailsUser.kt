/*
 * Wraps a single non-null UserX value under the user property.
 */
package com.app.KFAgency.models

data class ICBPropertyDetailsUser(
    val user: UserX
)
