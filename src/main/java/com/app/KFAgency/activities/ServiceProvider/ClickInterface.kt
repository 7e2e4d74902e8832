/*
 * Callbacks for taps on service provider items, given as three providerItemClick overloads told
 * apart by their parameters: a provider list, an id with a status, or a child category with its
 * parent category name.
 */
package com.app.KFAgency.activities.ServiceProvider

import com.app.KFAgency.models.BDChildCategory
import com.app.KFAgency.models.Provider

interface ClickInterface {
    fun providerItemClick(
        item_position: Int,
        listProvider: ArrayList<Provider>,
        categoryName: String
    )

    fun providerItemClick(item_position: Int, id: Int, categoryName: String, status:Boolean)
    fun providerItemClick(
        item_position: Int,
        bdChildCategory: BDChildCategory,
        categoryName: String,
        maincategoryName: String
    )
}
