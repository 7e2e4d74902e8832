// Stand-in for com.xwray:groupie-kotlin-android-extensions (ViewHolder): no registry serves
// groupie. A GroupieViewHolder that exposes its row view as containerView.
package com.xwray.groupie.kotlinandroidextensions

import android.view.View
import com.xwray.groupie.GroupieViewHolder

open class ViewHolder(val containerView: View) : GroupieViewHolder(containerView)
