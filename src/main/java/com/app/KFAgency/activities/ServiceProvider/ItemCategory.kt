/*
 * Groupie item for one service provider category that shows the category name and fills a nested
 * horizontal list with one ItemChildCategory per child category. On every bind it builds a fresh
 * GroupAdapter from list.child_categories and attaches it, so a recycled view always shows the
 * current category's children. The same ClickInterface is handed to each child item, so taps
 * inside the nested list reach whoever created this item.
 */
package com.app.KFAgency.activities.ServiceProvider

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.ChildCategory
import com.app.KFAgency.models.ServiceProviderCategory
import com.app.KFAgency.util.CommonItemDecoration
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

class ItemCategory(
    val list: ServiceProviderCategory,
    val context: Context,
    val clickInterface: ClickInterface
) : Item() {


    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.containerView.findViewById<TextView>(R.id.categoryName).text =
            list.category_name

        initChildCategoryList(
            toChildCategoryItems(list.child_categories),
            viewHolder.containerView.findViewById(R.id.rv_childCategory)
        )
    }

    private fun toChildCategoryItems(
        childCategoryList: List<ChildCategory>,
    ): List<ItemChildCategory> {
        return childCategoryList.map {
            ItemChildCategory(it, context, clickInterface)
        }
    }

    private fun initChildCategoryList(
        itemChildCategoryList: List<ItemChildCategory>,
        rv_childCategory: RecyclerView
    ) {
        val groupAdapter = GroupAdapter<ViewHolder>().apply {
            addAll(itemChildCategoryList)
        }

        val spacing = context.resources.getDimensionPixelSize(R.dimen.spacing4)
        val spacing2 = context.resources.getDimensionPixelSize(R.dimen.spacing7)
        // Recycled views keep their decorations, so adding one only when none exists stops the
        // spacing from piling up on each rebind. The spacing4 and spacing7 dimensions are passed
        // as pixel sizes.
        if (rv_childCategory.itemDecorationCount == 0) rv_childCategory.addItemDecoration(
            CommonItemDecoration(
                spacing,
                spacing2
            )
        )
        rv_childCategory.layoutManager = LinearLayoutManager(rv_childCategory.context, RecyclerView.HORIZONTAL, false)
        rv_childCategory.adapter = groupAdapter
    }

    override fun getLayout(): Int {
        return R.layout.item_service_provider_category
    }
}
