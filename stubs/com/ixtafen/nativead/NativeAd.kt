/*
 * Stand-in for the maker's native-ad SDK (com.ixtafen.nativead): global values kept in a map; an
 * adapter wrapper that shows the works' own cells (the placeholder network serves no native ads);
 * the logger and referrer handler of the install receiver.
 */
package com.ixtafen.nativead

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.installreferrer.api.ReferrerDetails

object NativeAd {
    private val globals = HashMap<String, String>()

    @JvmStatic
    fun setGlobalVariable(key: String, value: String) {
        globals[key] = value
    }
}

/** Wraps a list's adapter; the ad cells of layoutId would go between its items. */
class NativeAdWrapAdapter<VH : RecyclerView.ViewHolder> private constructor(val adapter: RecyclerView.Adapter<VH>) :
    RecyclerView.Adapter<VH>() {

    init {
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(start: Int, count: Int) = notifyItemRangeChanged(start, count)
            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) = notifyItemRangeChanged(start, count, payload)
            override fun onItemRangeInserted(start: Int, count: Int) = notifyItemRangeInserted(start, count)
            override fun onItemRangeRemoved(start: Int, count: Int) = notifyItemRangeRemoved(start, count)
            override fun onItemRangeMoved(from: Int, to: Int, count: Int) = notifyDataSetChanged()
        })
    }

    class Builder<VH : RecyclerView.ViewHolder>(activity: Activity, private val adapter: RecyclerView.Adapter<VH>, layoutId: Int) {
        fun create() = NativeAdWrapAdapter(adapter)
    }

    override fun getItemCount() = adapter.itemCount
    override fun getItemViewType(position: Int) = adapter.getItemViewType(position)
    override fun getItemId(position: Int) = adapter.getItemId(position)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = adapter.onCreateViewHolder(parent, viewType)
    override fun onBindViewHolder(holder: VH, position: Int) = adapter.onBindViewHolder(holder, position)
    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) = adapter.onBindViewHolder(holder, position, payloads)
    override fun onViewRecycled(holder: VH) = adapter.onViewRecycled(holder)
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) = adapter.onAttachedToRecyclerView(recyclerView)
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) = adapter.onDetachedFromRecyclerView(recyclerView)
}

object Logger {
    @JvmStatic
    fun log(msg: String) = Log.i("nativead", msg)

    @JvmStatic
    fun logWarning(msg: String) = Log.w("nativead", msg)

    @JvmStatic
    fun logError(msg: String) = Log.e("nativead", msg)
}

/** Keeps the install referrer that the receiver read. */
object ReferrerHandler {
    @JvmStatic
    fun handleReferrer(details: ReferrerDetails, context: Context) {
        context.getSharedPreferences("install_referrer", Context.MODE_PRIVATE).edit()
            .putString("referrer", details.installReferrer).apply()
    }
}
