/*
 * A Groupie row that shows one category's name above a horizontal, nested list of its child
 * categories. Each child becomes an ItemChildBDCategory that gets the parent category name and the
 * same ClickInterface, so a child tap reports both names. The nested list gets a new adapter and
 * new spacing each time the row is bound.
 */
package com.app.KFAgency.activities.BD

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.activities.ServiceProvider.ClickInterface
import com.app.KFAgency.models.BDCategory
import com.app.KFAgency.models.BDChildCategory
import com.app.KFAgency.util.CommonItemDecoration
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

class ItemBDCategory(
    val list: BDCategory,
    val context: Context,
    val clickInterface: ClickInterface
) : Item() {

    override fun bind(viewHolder: ViewHolder, position: Int) {

        viewHolder.containerView.findViewById<TextView>(R.id.categoryName).text = list.category_name
        val childCategoryList = list.child_categories.toChildCategoryItems()
        initChildCategoryList(childCategoryList, viewHolder.containerView.findViewById(R.id.rv_childCategory))

    }

    /**
     * Passes the parent category name and the shared click interface down to each child item.
     */
    private fun List<BDChildCategory>.toChildCategoryItems(): List<ItemChildBDCategory> {
        return map {
            ItemChildBDCategory(it, context, list.category_name, clickInterface)
        }
    }

    override fun getLayout() = R.layout.item_bd_category

    private fun initChildCategoryList(items: List<ItemChildBDCategory>, rv_childCategory: RecyclerView) {
        // A new GroupAdapter is built on every bind, so the nested list always matches this row's
        // child categories.
        val groupAdapter = GroupAdapter<ViewHolder>().apply {
            addAll(items)
        }

        // The two spacing dimensions are passed to CommonItemDecoration in this order, spacing9
        // then spacing7.
        val spacing9 = context.resources.getDimensionPixelSize(R.dimen.spacing9)
        val spacing7 = context.resources.getDimensionPixelSize(R.dimen.spacing7)
        val itemDecoration = CommonItemDecoration(spacing9, spacing7)
        // A recycled row still holds the decoration from its previous bind, so all of them are
        // removed first; without this the spacing would build up on every rebind.
        while (rv_childCategory.itemDecorationCount > 0) {
            rv_childCategory.removeItemDecorationAt(0)
        }
        rv_childCategory.addItemDecoration(itemDecoration)

        rv_childCategory.layoutManager = LinearLayoutManager(rv_childCategory.context, LinearLayoutManager.HORIZONTAL, false)
        rv_childCategory.adapter = groupAdapter
    }
}
