// Stands in for the ViewHolder of the com.hazz.kotlinmvp recycler-view templates: a plain
// RecyclerView.ViewHolder over the row's view.
package com.hazz.kotlinmvp.view.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
