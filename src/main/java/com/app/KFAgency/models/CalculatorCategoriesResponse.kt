/*
 * Holds the calculator entries as a list of CalculatorCategoryItem values.
 */
package com.app.KFAgency.models

import java.util.ArrayList

data class CalculatorCategoriesResponse(val calculators: ArrayList<CalculatorCategoryItem>)
