/*
 * Has the same three field names as LandArea, but each is Any?, so it may be null or any type.
 */
package com.app.KFAgency.models

data class LandAreaX(
    val text: Any?,
    val unit: Any?,
    val value: Any?
)
