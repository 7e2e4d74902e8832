/*
 * Holds the business development categories as a mutable java.util.ArrayList of BDCategory.
 */
package com.app.KFAgency.models

import java.util.ArrayList

data class BDCategoriesList(
    val business_development_categories: ArrayList<BDCategory>
)
