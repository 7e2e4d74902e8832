// Stand-in for com.southernbox:SpringScrollView: no registry serves it.
// A NestedScrollView (the spring-back over-scroll effect left out); callers use it as one.
package com.southernbox.springscrollview

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class SpringScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr)
