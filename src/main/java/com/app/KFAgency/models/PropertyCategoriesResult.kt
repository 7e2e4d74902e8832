/*
 * Wraps a mutable ArrayList of Category items, declared non-null.
 */
package com.app.KFAgency.models

import java.util.ArrayList

data class PropertyCategoriesResult(
        val categories: ArrayList<Category>
)
