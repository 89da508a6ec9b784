/*
 * Shows the tint colors from the tintColors string array, each parsed once into an int and drawn
 * as a color filter on its row's image. The row at lastSelectPosition shows its indicator. Rows
 * from index 2 up also show a lock, unless the user is subscribed or allAvailable is set. Tapping
 * a locked row only calls onSubscribe. Tapping another unlocked row applies its color to
 * sampleDrawable, moves the indicator and reports the position through onSelect. lastViewHolder
 * lets a tap hide the old indicator without rebinding, and onViewRecycled clears it so a reused
 * holder is not hidden by mistake.
 */
package com.ixtafen.colorbynumber

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

class ColorAdapter(val context: Context, val sampleDrawable: SampleDrawable, var lastSelectPosition: Int,
    val allAvailable: Boolean, val callback: SelectCallback) : RecyclerView.Adapter<ColorAdapter.ViewHolder>() {
    val colors: IntArray
    var subscribe = false
    var lastViewHolder: ViewHolder? = null

    init {
        // The subscription state is read only here, so later changes are not seen by this adapter.
        subscribe = UserAgent.getInstance(context).isSubscribe
        val colors = context.resources.getStringArray(R.array.tintColors)
        // Color.parseColor throws IllegalArgumentException for any entry it cannot parse, which
        // fails construction.
        this.colors = IntArray(colors.size) {
            Color.parseColor(colors[it])
        }
    }

    override fun getItemCount(): Int {
        return colors.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.im.setColorFilter(colors[position])
        holder.indicator.visibility = if (position == lastSelectPosition) View.VISIBLE else View.GONE
        if (position == lastSelectPosition) {
            lastViewHolder = holder
        }
        // Only the first two colors are free unless subscribed or everything is unlocked
        val lock = !subscribe && position >= 2 && !allAvailable
        holder.lock.visibility = if (lock) View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener {
            if (lock) {
                callback.onSubscribe()
                return@setOnClickListener
            }
            // A tap on the color that is already selected does nothing.
            if (lastSelectPosition != position) {
                sampleDrawable.setTextureColor(colors[position])
                lastSelectPosition = position
                holder.indicator.visibility = View.VISIBLE
                // If the old holder was recycled, this reference is null and nothing is hidden
                // here; that row gets the right visibility when it is bound again.
                lastViewHolder?.indicator?.visibility = View.GONE
                lastViewHolder = holder
                callback.onSelect(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val convertView = LayoutInflater.from(parent.context).inflate(R.layout.item_setting_color, parent, false)
        return ViewHolder(convertView)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        if (holder == lastViewHolder) {
            lastViewHolder = null
        }
        super.onViewRecycled(holder)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var im: ImageView = itemView.findViewById(R.id.im)
        var indicator: View = itemView.findViewById(R.id.indicator)
        var lock: View = itemView.findViewById(R.id.lock)
    }
}
