// Stand-in for kotterknife (JakeWharton's bindView property delegates): no registry serves it.
// Only the forms the app uses: bindView<V>(id) on an Activity and on a RecyclerView.ViewHolder.
// The view is looked up on first read with findViewById and kept; reading it before the view
// exists (before setContentView, or with a layout that lacks the id) throws.
package kotterknife

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> =
    LazyView(id) { findViewById(it) }

fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
    LazyView(id) { itemView.findViewById(it) }

private class LazyView<in R, out V : View>(
    private val id: Int,
    private val find: R.(Int) -> View?
) : ReadOnlyProperty<R, V> {
    private var view: View? = null

    override fun getValue(thisRef: R, property: KProperty<*>): V {
        val found = view ?: thisRef.find(id)
            ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
        view = found
        @Suppress("UNCHECKED_CAST")
        return found as V
    }
}
