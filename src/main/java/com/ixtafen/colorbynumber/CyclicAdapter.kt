/*
 * Repeats another RecyclerView adapter's items endlessly by reducing each position modulo the
 * inner count and forwarding every call; any inner data change triggers a full refresh.
 */
package com.ixtafen.colorbynumber

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Shows inner's items over and over: position p is inner's p % inner.itemCount. */
class CyclicAdapter<VH : RecyclerView.ViewHolder>(private val inner: RecyclerView.Adapter<VH>) : RecyclerView.Adapter<VH>() {
    /**
     * One inner item sits at countless outer positions, so each range change becomes a full
     * refresh.
     */
    init {
        inner.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(start: Int, count: Int) = notifyDataSetChanged()
            override fun onItemRangeInserted(start: Int, count: Int) = notifyDataSetChanged()
            override fun onItemRangeRemoved(start: Int, count: Int) = notifyDataSetChanged()
            override fun onItemRangeMoved(from: Int, to: Int, count: Int) = notifyDataSetChanged()
        })
    }

    /**
     * With 3 inner items, position 7 binds item 1; reporting 0 when empty keeps the modulo below
     * from dividing by zero.
     */
    override fun getItemCount() = if (inner.itemCount == 0) 0 else Int.MAX_VALUE

    override fun getItemViewType(position: Int) = inner.getItemViewType(position % inner.itemCount)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = inner.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) = inner.onBindViewHolder(holder, position % inner.itemCount)

    override fun onViewRecycled(holder: VH) = inner.onViewRecycled(holder)
}
