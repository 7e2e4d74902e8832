/*
 * Shows one calculator category as a Groupie item, with a title above a horizontal nested
 * RecyclerView of its calculators. On each bind, the category's CalculatorX list is wrapped into
 * CalculatorItemChildCategory items that share this item's context and ClickInterface. Those items
 * go into a new GroupAdapter, which is attached to the row's rv_childCategory along with a new
 * horizontal LinearLayoutManager. Taps on a calculator therefore reach the ClickInterface passed
 * in here.
 */
package com.app.KFAgency.activities.calculators

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.activities.ServiceProvider.ClickInterface
import com.app.KFAgency.models.CalculatorCategoryItem
import com.app.KFAgency.models.CalculatorX
import com.app.KFAgency.util.CommonItemDecoration
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

class ItemCalculator(
    val list: CalculatorCategoryItem,
    val context: Context,
    val clickInterface: ClickInterface
) :
    Item()
     {

    override fun bind(viewHolder: ViewHolder, position: Int) {
        System.out.println("size of itemc "+this.list)
        viewHolder.containerView.findViewById<TextView>(R.id.categoryName).text =
            list.title
        val childItems = toChildCategoryItems(list.calculators)
        val rv_childCategory = viewHolder.containerView.findViewById<RecyclerView>(R.id.rv_childCategory)
        initChildCategoryList(childItems,rv_childCategory)
    }
    private fun toChildCategoryItems(list: List<CalculatorX>): List<CalculatorItemChildCategory> =
        list.map {
            CalculatorItemChildCategory(it,context,clickInterface)
        }

    private fun initChildCategoryList(
        items: List<CalculatorItemChildCategory>,
        rv_childCategory: RecyclerView
    ) {
        // A fresh adapter on each bind drops any children left over from the row's previous
        // category.
        val adapter = GroupAdapter<ViewHolder>().apply { addAll(items) }

        //Spacing Decoration
        val spacingTop = context.resources.getDimensionPixelSize(R.dimen.spacing4)
        val spacingLeft = context.resources.getDimensionPixelSize(R.dimen.spacing7)

        // Decorations accumulate, so this count check keeps a recycled row from gaining a second
        // spacing decoration and doubling its gaps. The layout manager and adapter, by contrast,
        // are replaced on every bind.
        if (rv_childCategory.itemDecorationCount == 0) {
            rv_childCategory.addItemDecoration(CommonItemDecoration(spacingTop, spacingLeft))
        }
        //Layout Manager
        rv_childCategory.layoutManager = LinearLayoutManager(
            rv_childCategory.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        rv_childCategory.adapter = adapter
    }

    override fun getLayout(): Int {
        return R.layout.item_calculator
    }

}
