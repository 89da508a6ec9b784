/*
 * Lists ten texture swatches, each decoded from a drawable resource named after its position and
 * drawn as a circle, and lets the user pick one. The adapter keeps the selected position and the
 * holder that currently shows the indicator, so a click can hide the old indicator without a
 * rebind. Recycling clears that holder reference. Picking an unlocked texture hands its bitmap to
 * the sample drawable and reports the position through the callback. A locked one asks the
 * callback to offer a subscription instead.
 */
package com.ixtafen.colorbynumber

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

class TextureAdapter(
    val context: Context,
    val sampleDrawable: SampleDrawable,
    var lastSelectPosition: Int,
    val allAvailable: Boolean,
    val callback: SelectCallback,
    unlockAll: Boolean = false,
) : RecyclerView.Adapter<TextureAdapter.ViewHolder>() {

    var lastViewHolder: ViewHolder? = null
    /**
     * Read once when the adapter is built; unlockAll forces every item open whatever the stored
     * subscription state.
     */
    var subscribe = UserAgent.getInstance(context).isSubscribe || unlockAll

    override fun getItemCount(): Int {
        return 10
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val res = holder.itemView.context
        // Position 0 maps to texture_1 and position 9 to texture_10. The name is resolved on each
        // bind, so every bind decodes a fresh bitmap.
        val bitmap = BitmapFactory.decodeResource(
            res.resources,
            res.resources.getIdentifier(
                "texture_${(position + 1)}",
                "drawable",
                res.packageName
            )
        )
        holder.im.setImageDrawable(
            TextureDrawable(
                bitmap
            )
        )
        holder.indicator.visibility = if (position == lastSelectPosition) View.VISIBLE else View.GONE
        if (position == lastSelectPosition) {
            lastViewHolder = holder
        }

        // A subscriber, or unlockAll, sees nothing locked. Otherwise only position 0 is free
        // unless allAvailable is set, so position 3 with allAvailable false is locked.
        val lock = if (subscribe) {
            false
        }else if (position >= 1 && !allAvailable) {
            true
        }else {
            false
        }

        holder.lock.visibility = if (lock) View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener {
            if (lock) {
                callback.onSubscribe()
            }else {
                // Clicking the item that is already selected does nothing, so onSelect fires only
                // when the selection changes.
                if (lastSelectPosition != position) {
                    sampleDrawable.setTexture(bitmap)
                    lastSelectPosition = position
                    holder.indicator.visibility = View.VISIBLE
                    lastViewHolder?.indicator?.visibility = View.GONE
                    lastViewHolder = holder
                    callback.onSelect(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_setting_color, parent, false)
        )
    }

    /**
     * Dropping the reference stops a later click from hiding the indicator on a view that has been
     * reused for another position.
     */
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
