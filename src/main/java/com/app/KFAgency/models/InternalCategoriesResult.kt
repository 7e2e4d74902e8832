/*
 * Wraps an ArrayList of category objects; val fixes the reference, but the list's contents can
 * still change.
 */
package com.app.KFAgency.models

import java.util.ArrayList

data class InternalCategoriesResult(
    val internal_categories: ArrayList<InternalCategoriesResultobject>
)
