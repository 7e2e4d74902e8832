/*
 * Wraps the single UpdateProfileUser that UpdateProfileResponse exposes as its result.
 */
package com.app.KFAgency.models

data class UpdateProfileResult(
    val user: UpdateProfileUser
)
