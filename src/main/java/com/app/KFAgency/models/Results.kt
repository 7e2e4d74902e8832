/*
 * Groups lists of completion types, districts, project categories, top types and transaction
 * types; only districts is read-only.
 */
package com.app.KFAgency.models

data class Results(
    val completion_types: ArrayList<CompletionType>,
    val districts: List<District>,
    val project_category: ArrayList<ProjectCategory>,
    val top_types: ArrayList<TopType>,
    val transaction_type: ArrayList<TransactionType>


) {
}
