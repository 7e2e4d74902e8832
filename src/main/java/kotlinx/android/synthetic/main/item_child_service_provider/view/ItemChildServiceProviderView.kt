package kotlinx.android.synthetic.main.item_child_service_provider.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.KFAgency.R

/*
 * Views of item_child_service_provider.xml looked up in a view inflated from it, for the rows that import
 * kotlinx.android.synthetic.main.item_child_service_provider.view.*.
 * Stands in for the kotlin-android-extensions plugin, which the Maven build cannot load.
 */

val View.bg_child_category: ImageView get() = findViewById(R.id.bg_child_category)
val View.childCategoryName: TextView get() = findViewById(R.id.childCategoryName)
