/*
 * Lists sound icons in a RecyclerView and tracks one selected item. Binding marks the selected
 * row, shows its action view unless it is the no-music row at 0, and shows a lock on paid rows;
 * clicks update the rows directly through the remembered holder instead of notifying the adapter,
 * then tell the callback.
 */
package com.ixtafen.colorbynumber

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

class SoundsAdapter(var context: Context, var lastSelectPosition: Int, val callback:SelectCallback, unlockAll:Boolean = false):RecyclerView.Adapter<SoundsAdapter.ViewHolder>() {
  /**
   * Index 0 is the no-music entry; eleven entries give positions 0 to 10.
   */
  val resourceIds = arrayOf(
      R.drawable.sound_ic_nomusic,
      R.drawable.sound_ic_1,
      R.drawable.sound_ic_2,
      R.drawable.sound_ic_3,
      R.drawable.sound_ic_4,
      R.drawable.sound_ic_5,
      R.drawable.sound_ic_6,
      R.drawable.sound_ic_7,
      R.drawable.sound_ic_8,
      R.drawable.sound_ic_9,
      R.drawable.sound_ic_10)
  /**
   * Holder showing the current selection, so a click elsewhere can clear it; null once that holder
   * is recycled.
   */
  var lastViewHolder:ViewHolder? = null
  /**
   * Computed once at construction; a later subscription change needs a new adapter.
   */
  var subscribe:Boolean = UserAgent.getInstance(context).isSubscribe() || unlockAll

  override fun getItemCount(): Int = resourceIds.size

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.im.setImageResource(resourceIds[position])
    holder.itemView.isSelected = position == lastSelectPosition
    holder.action.visibility = if(position == lastSelectPosition && position != 0) View.VISIBLE else View.GONE
    holder.action.isSelected = false
    if(position == lastSelectPosition) lastViewHolder = holder
    // The first three sounds are free
    val locked = !subscribe && position >= 3;
    holder.lock.visibility = if(locked) View.VISIBLE else View.GONE
    holder.itemView.setOnClickListener {
      // Clicking the selected row again toggles its action view's selected state.
      if(position == lastSelectPosition) {
        holder.itemView.isSelected = true
        holder.action.visibility = if(position != 0) View.VISIBLE else View.GONE
        holder.action.isSelected = !holder.action.isSelected
      } else {
        holder.itemView.isSelected = true
        holder.action.visibility = if(position != 0) View.VISIBLE else View.GONE
        holder.action.isSelected = false
        lastViewHolder?.apply {
          itemView.isSelected = false
          action.visibility = View.GONE
          action.isSelected = false
        }
        lastViewHolder = holder
        lastSelectPosition = position
      }
      // Locked rows still become selected; onSubscribe runs before onSelect.
      if(locked) {
        callback.onSubscribe()
      }
      callback.onSelect(position)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_play_sound, parent, false))
  }

  override fun onViewRecycled(holder: ViewHolder) {
    // Stops a reused holder, later bound to another position, from being cleared by the next
    // click.
    if(holder == lastViewHolder) {
      lastViewHolder = null
    }
    super.onViewRecycled(holder)
  }

  class ViewHolder(itemView:View):RecyclerView.ViewHolder(itemView) {
    var im:ImageView = itemView.findViewById(R.id.im)
    var action:View =  itemView.findViewById(R.id.action)
    var lock:View =  itemView.findViewById(R.id.lock)
  }
}
