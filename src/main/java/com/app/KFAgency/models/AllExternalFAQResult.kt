/*
 * Holds the external FAQ categories as a mutable java.util.ArrayList rather than a read-only
 * Kotlin List.
 */
package com.app.KFAgency.models

import java.util.ArrayList

data class AllExternalFAQResult(
    val external_categories: ArrayList<AllExternalFAQResultobject>
)
