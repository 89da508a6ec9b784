/*
 * Shows the user's saved works in a grid split into two tabs, own works and liked works. Each tab
 * is a RecyclerView built by PageAdapter and fed by an Adapter that observes a database LiveData
 * query. Every Adapter created is kept in the fragment's list so onDestroyView can remove its
 * observer. Each emission goes through update, which either swaps in a full-width placeholder row
 * or applies a DiffUtil diff and scrolls to the top. Tapping a tile opens the work dialog, and in
 * the liked tab a long press unlikes the work through the database.
 */
package com.ixtafen.colorbynumber

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.ixtafen.colorbynumber.data.AppDatabase
import com.ixtafen.colorbynumber.data.Work
import com.ixtafen.colorbynumber.data.isConfigExist
import com.ixtafen.colorbynumber.data.showWorkDialog
import com.ixtafen.colorbynumber.data.simpleColorMap
import com.ixtafen.colorbynumber.data.uri
import com.ixtafen.colorbynumber.databinding.FragmentGalleryBinding
import com.ixtafen.sdkx_java.SdkX
import com.facebook.drawee.backends.pipeline.Fresco
import com.safedk.android.utils.Logger

class GalleryFragment : Fragment() {

    private lateinit var binding: FragmentGalleryBinding

    /**
     * Filled by PageAdapter.instantiateItem, one entry per page it creates; entries are not
     * removed when a page is destroyed and are only disposed together in onDestroyView.
     */
    private val adapters = mutableListOf<Adapter>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentGalleryBinding.inflate(inflater, container, false)
            .also {
                binding = it
            }
            .root
    }

    override fun onDestroyView() {
        // Each adapter observes with the activity as lifecycle owner, so without this it would
        // keep receiving query results after this view is gone.
        for (adapter in adapters) {
            adapter.dispose()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setting.setOnClickListener {
            startActivitySafely(Intent(activity, SettingActivity::class.java))
        }
        // The adapter is set first so setupWithViewPager can build the tabs from its page titles.
        binding.viewPager.adapter = PageAdapter(this)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.adcard.setOnClickListener {
            SdkX.showAdCard(hashMapOf())
        }
    }

    /**
     * Position 0 is the my-work page and position 1 the liked page. The default activity argument
     * casts the fragment's host, so the fragment must be attached to an AppCompatActivity when
     * this is constructed.
     */
    private class PageAdapter(private val fragment: GalleryFragment,
                              private val activity: AppCompatActivity = (fragment.activity as AppCompatActivity)) :
        PagerAdapter() {
        /**
         * Each page object returned by instantiateItem is the page's own RecyclerView, so equality
         * with the view identifies it.
         */
        override fun isViewFromObject(view: View, obj: Any) = obj == view

        override fun getCount(): Int = 2

        override fun getPageTitle(position: Int): CharSequence? = if (position == 0) activity.getString(R.string.my_work) else activity.getString(R.string.liked)

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val recyclerView = LayoutInflater.from(container.context).inflate(R.layout.item_gallery_recyclerview, container, false) as RecyclerView
            val columnCount = container.resources.getInteger(R.integer.span_count)
            val layoutManager = GridLayoutManager(container.context, columnCount)
            val adapter = Adapter(activity, position == 0)
            // Span size is read from the adapter at layout time. While the placeholder shows, it
            // takes all columnCount spans; otherwise each tile takes one.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(pos: Int) = adapter.spanSizeFor(columnCount)
            }
            fragment.adapters.add(adapter)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
            container.addView(recyclerView)
            return recyclerView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // The page's adapter is not disposed here; it stays in fragment.adapters and keeps
            // observing until onDestroyView.
            container.removeView(obj as View)
        }
    }

    /**
     * Grid adapter for one tab and also the Observer of that tab's works query, registered at
     * construction against the activity lifecycle.
     */
    private class Adapter(activity: AppCompatActivity,
                          private val myWork: Boolean) : RecyclerView.Adapter<Adapter.ViewHolder>(), Observer<List<Work>> {
        /**
         * View type used only for the single placeholder row; it only has to differ from the
         * default type returned by super.getItemViewType.
         */
        private val emptyViewType = 1000
        private var works = listOf<Work>()
        private var recyclerView: RecyclerView? = null
        /**
         * Color totals keyed by work id and never cleared, so simpleColorMap runs at most once per
         * id for this adapter even as tiles rebind.
         */
        private val colorCountCache = mutableMapOf<Long, Int>()
        /**
         * Set when the next emission comes from this adapter's own unlike or delete, so that
         * diffed update keeps the scroll position; update resets it afterwards.
         */
        private var skipScroll = false
        private var showingEmpty = false
        /**
         * Adapter position of the last tapped tile. The next update evicts that work's image from
         * Fresco's cache before the list changes; -1 means none.
         */
        private var clickedPosition = -1
        private val worksLiveData: LiveData<List<Work>> = if (myWork) {
            AppDatabase.getInstance(activity).workDao().getMyWorks()
        } else {
            AppDatabase.getInstance(activity).workDao().getLikedWorks()
        }.apply { observe(activity, this@Adapter) }

        fun spanSizeFor(maxSpans: Int): Int = if (showingEmpty) maxSpans else 1

        fun dispose() {
            worksLiveData.removeObserver(this)
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val im: ImageView = itemView.findViewById(R.id.im)
            val badge: ImageView = itemView.findViewById(R.id.badge)
            var waveView: WaveView? = itemView.findViewById(R.id.waveView)
            var waveViewContainer: View? = itemView.findViewById(R.id.waveViewContainer)
            var percent: TextView? = itemView.findViewById(R.id.percent)
        }

        fun getWorks(): List<Work> = works

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The placeholder row has no work to bind.
            if (showingEmpty) {
                return
            }
            val context = holder.itemView.context
            val item = works[position]
            holder.im.setImageURI(item.uri())
            holder.badge.visibility = if (myWork) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // The position is read when the click happens, not when the tile was bound, so it
            // follows diffed moves and removals.
            holder.itemView.setOnClickListener {
                clickedPosition = holder.adapterPosition
                openWorkDialog(context, holder.adapterPosition)
            }

            val holderPercent = holder.percent
            val waveView = holder.waveView
            val containerView = holder.waveViewContainer
            // Hidden first so a recycled holder never keeps a previous work's progress.
            containerView?.visibility = View.GONE
            val uri = item.configUri
            // Progress is shown only for a config that does not start with http, has a non-empty
            // operateOrder and exists locally.
            if (!uri!!.startsWith("http")) {
                val operateOrder = item.operateOrder
                if (!TextUtils.isEmpty(operateOrder)) {
                    if (item.isConfigExist(context)) {
                        val order = operateOrder!!.split(",")
                        val id = item.id
                        val colorCount: Int = if (id in colorCountCache) {
                            colorCountCache[id]!!
                        } else {
                            item.simpleColorMap(context).size.also { colorCountCache[id!!] = it }
                        }
                        // Steps taken over color count. For example, 3 comma-separated entries
                        // against 12 colors gives 0.25, shown as 25%. A ratio of 1 or more leaves
                        // the progress hidden.
                        val ratio = order.size.toFloat() / colorCount
                        if (ratio < 1) {
                            waveView?.waterLevelRatio = ratio
                            holderPercent?.text = "${(ratio * 100).toInt()}%"
                            containerView?.visibility = View.VISIBLE
                        }

                    }
                }
            }

            // Only liked tiles get the long-press unlike action.
            if (!myWork) {
                holder.itemView.setOnLongClickListener {
                    AlertDialog.Builder(context)
                        .setTitle(R.string.remove_liked)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            works[holder.adapterPosition]
                                .apply {
                                    liked = false
                                    updatedAt =
                                        System.currentTimeMillis()
                                }
                                .let {
                                    // The database update triggers a new emission. Clearing
                                    // clickedPosition skips the cache eviction in update, and
                                    // skipScroll keeps the list where it is.
                                    clickedPosition = -1
                                    skipScroll = true
                                    AppDatabase.getInstance(context).workDao()
                                        .update(it)
                                }
                        }
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
                    return@setOnLongClickListener true
                }
            }
        }

        override fun getItemCount(): Int {
            // One row for the placeholder, otherwise one per work.
            return if (showingEmpty) 1 else works.size
        }

        override fun getItemViewType(position: Int): Int {
            return if (showingEmpty) emptyViewType else super.getItemViewType(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layout = if (viewType == emptyViewType) {
                if (myWork) {
                    R.layout.item_empty_work
                } else {
                    R.layout.item_empty_liked
                }
            } else {
                R.layout.item_gallery
            }
            return ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
        }

        fun setSkipScroll(value: Boolean) {
            skipScroll = value
        }

        fun setClickedPosition(value: Int) {
            clickedPosition = value
        }

        fun openWorkDialog(context: Context, position: Int) {
            // Positions outside the list are ignored, including NO_POSITION (-1) from a holder
            // whose item is being removed.
            if (position >= 0 && position < works.size) {
                val item = works[position]
                showWorkDialog(
                    context,
                    item,
                    false,
                    !myWork,
                    myWork
                ) {
                    // A delete shrinks the list, so the following update neither scrolls nor
                    // evicts by the old clicked position.
                    if (it == R.id.delete) {
                        setSkipScroll(true)
                        setClickedPosition(-1)
                    }
                }
            }
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            this.recyclerView = recyclerView
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            this.recyclerView = null
        }

        fun update(newWorks: List<Work>?) {
            // Runs before works is replaced, so clickedPosition still indexes the old list.
            if (clickedPosition >= 0 && works.isNotEmpty()) {
                Fresco.getImagePipeline().evictFromCache(works[clickedPosition].uri())
                clickedPosition = -1
            }
            // A null or empty list switches to a single placeholder row: one item, emptyViewType,
            // spanning every column. Leaving or entering that row replaces the whole list.
            val wasEmpty = showingEmpty
            showingEmpty = newWorks == null || newWorks.isEmpty()
            if (showingEmpty || wasEmpty) {
                works = newWorks ?: emptyList()
                notifyDataSetChanged()
            } else {
                // Only reached when newWorks is non-null and non-empty; this lets the callback
                // below use it as non-null.
                requireNotNull(newWorks)
                // Items match by id and contents by Work equality. Passing true turns on move
                // detection, so reordered works are dispatched as moves.
                val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                    override fun getOldListSize(): Int = works.size

                    override fun getNewListSize(): Int = newWorks.size

                    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                        works[oldItemPosition].id == newWorks[newItemPosition].id

                    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                        works[oldItemPosition] == newWorks[newItemPosition]
                }, true)
                // Assigned after calculateDiff, which reads the old list through the callback, and
                // before dispatch, so binds triggered by the dispatch see the new list.
                works = newWorks
                diffResult.dispatchUpdatesTo(this)
                if (!skipScroll) {
                    // Any diffed change not caused by this adapter's own unlike or delete scrolls
                    // the grid back to the first tile.
                    recyclerView?.scrollToPosition(0)
                }
                skipScroll = false
            }
        }

        /**
         * LiveData delivers each query result here on the main thread.
         */
        override fun onChanged(t: List<Work>) {
            update(t)
        }
    }

    private fun startActivitySafely(intent: Intent?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
        // A null intent starts nothing.
        if (intent == null) {
            return
        }
        startActivity(intent)
    }
}
