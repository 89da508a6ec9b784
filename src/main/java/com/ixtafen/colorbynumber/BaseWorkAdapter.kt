/*
 * A RecyclerView adapter base that observes a LiveData list of works and binds each row's
 * thumbnail, lock badge, like animation and "new" badge. Taps open coloring, a work dialog, an
 * unlock dialog or the subscription screen, depending on access. Each emission from the observer
 * registered in init goes through update. update picks between a full refresh and a targeted one
 * using lastClickPosition and likeChange. A long press flips the like state and writes it to the
 * database, and the emission that results is kept from forcing a full refresh. dispose detaches
 * the adapter from the LiveData before the activity's lifecycle ends.
 */
package com.ixtafen.colorbynumber

import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.ixtafen.colorbynumber.data.AppDatabase
import com.ixtafen.colorbynumber.data.Work
import com.ixtafen.colorbynumber.data.showUnlockDialog
import com.ixtafen.colorbynumber.data.showWorkDialog
import com.ixtafen.colorbynumber.data.uri
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.ads
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.ralvodex.sdk.SDKAgent
import java.util.concurrent.CopyOnWriteArraySet

/**
 * When updateTopNew is set, each large enough emission rebuilds the shared "new" name set. When
 * evenCount is set, an odd-sized list is reported with one extra item.
 */
abstract class BaseWorkAdapter<VH : BaseWorkAdapter.ViewHolder>(val context: AppCompatActivity,
                                                                private val liveData: LiveData<List<Work>>,
                                                                private val updateTopNew: Boolean = false,
                                                                private val evenCount: Boolean = false) : RecyclerView.Adapter<VH>(), Observer<List<Work>> {
    /**
     * Empty until the first emission, then replaced as a whole by update.
     */
    protected var data: List<Work> = ArrayList()

    private var updateUnlock = false
    /**
     * Set by a long press so that the next emission skips notifyDataSetChanged, and cleared after
     * that emission.
     */
    private var likeChange = false

    /**
     * -1 means no tracked click; any value of 0 or more makes update refresh that row.
     */
    internal var lastClickPosition: Int = -1
    /**
     * Set false when the dialog's new_1 button is chosen, so the clicked position survives the
     * next update.
     */
    internal var reset: Boolean = true
    private val page: String = SDKAgent.PAGE_PAUSE

    private var hasVideo: Boolean = false
    /**
     * Cached result returned by hasVideoAd between checks.
     */
    private var _hasVideo: Boolean = false

    /**
     * Recomputed on every getItemCount call.
     */
    protected var countIsOdd: Boolean = false
    var lastClickWorkBeforeVideo: Work? = null
    /**
     * Starting at 0 makes the first hasVideoAd call query the ad SDK.
     */
    var lastCheckVideoTime: Long = 0

    init {
        liveData.observe(context, this)
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val im: SimpleDraweeView = itemView.findViewById(R.id.im)
        val badge: ImageView = itemView.findViewById(R.id.badge)
        val animationView: LottieAnimationView = itemView.findViewById(R.id.animationView)
        val badgeNew: View = itemView.findViewById(R.id.badgeNew)

    }

    // Video ad availability is re-checked at most every 3 seconds
    private fun hasVideoAd(): Boolean {
        // With a check at 10000 ms elapsed, a call at 12000 ms returns the cached value and a call
        // at 13000 ms queries again.
        if (SystemClock.elapsedRealtime() - lastCheckVideoTime >= 3000) {
            _hasVideo = ads.hasAd(AdType.VIDEO)
            lastCheckVideoTime = SystemClock.elapsedRealtime()
        }
        return _hasVideo
    }

    override fun getItemCount(): Int {
        countIsOdd = data.size % 2 != 0
        // With 7 works and evenCount set, this reports 8 items.
        return if (evenCount && countIsOdd) {
            data.size + 1
        } else {
            data.size
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val work = data[position]
        val isSubscribe = UserAgent.getInstance(context).isSubscribe
        val isLimitFree = RemoteDataSource.isLimitFree(work,position)
        // The badge is hidden for subscribers, free works (accessFlag 0) and limit-free works.
        // Level 2 is used only for accessFlag 2 when a video ad is cached as available, and level
        // 1 is used otherwise.
        holder.badge.visibility = if (isSubscribe || work.accessFlag == 0 || isLimitFree) View.GONE else View.VISIBLE
        holder.badge.setImageLevel(if (isSubscribe || work.accessFlag == 1) 1 else if (work.accessFlag == 2 && hasVideoAd()) 2 else 1)

        holder.itemView.setOnClickListener {
            // A tap is handled only while the shared flag is false. The flag is raised here and is
            // not lowered anywhere in this adapter.
            if(!AppConfig.isClick) {
                AppConfig.isClick = true
                if (isSubscribe || work.accessFlag == 0 || isLimitFree) {
                    lastClickWorkBeforeVideo = null
                    lastClickPosition = position
                    mayLikeWorkName = ""
                    // A work with no snapshot opens coloring directly, while one already started
                    // gets the work dialog.
                    if (work.snapshotPath == null) {
                        MyTrackEvent.pos = work.name
                        ColorActivity.show(context, work)
                    } else {
                        showWorkDialog(context, work, false) { v ->
                            if (v == R.id.new_1) {
                                lastClickPosition = position
                                reset = false
                            } else {
                                reset = true
                            }
                        }
                    }
                } else {
                    // Locked works query the ad SDK directly, not the cached value. If a video is
                    // available, the work is remembered for unlocking; if not, the subscription
                    // screen opens.
                    if (ads.hasAd(AdType.VIDEO)) {
                        lastClickPosition = position
                        mayLikeWorkName = ""
                        pendingUnlockWorkId = work.id!!
                        lastClickWorkBeforeVideo = work
                        showUnlockDialog(context, work)
                    } else {
                        lastClickWorkBeforeVideo = null
                        SubscribeActivity.show(context)
                    }
                }
            }
        }

        holder.im.setImageUri(work.uri())
        holder.animationView.visibility = if (work.liked) View.VISIBLE else View.GONE
        if (work.liked) {
            holder.animationView.setImageResource(R.drawable.collect)
        }

        holder.itemView.setOnLongClickListener {
            holder.animationView.visibility = View.VISIBLE

            val path: String
            if (work.liked) {
                holder.animationView.setImageDrawable(null)
                path = "lottie/uncollect/data.json"
            } else {
                path = "lottie/collect/data.json"
            }

            holder.animationView.setAnimation(path)
            holder.animationView.playAnimation()
            // The like state is changed on the item in place before the database update, so this
            // row shows the new state at once.
            work.liked = !work.liked
            work.updatedAt = System.currentTimeMillis()
            likeChange = true
            AppDatabase.getInstance(context).workDao().update(work)
            true
        }

        // The badge shows only for names in the shared set whose work has never been updated since
        // creation. Liking changes updatedAt, which clears the badge.
        holder.badgeNew.visibility = if (newPicsNames.contains(work.name) && work.createdAt == work.updatedAt) View.VISIBLE else View.GONE
    }

    override fun onChanged(t: List<Work>) {
        update(t)
    }

    private fun update(d: List<Work>) {
        // Rows whose name matches mayLikeWorkName lose their cached image and are redrawn.
        if (mayLikeWorkName.isNotEmpty() && this.data != null) {
            val size = this.data.size
            for (i in 0 until size) {
                if (mayLikeWorkName == this.data[i].name) {
                    Fresco.getImagePipeline().evictFromCache(this.data[i].uri())
                    notifyItemChanged(i)
                }
            }
        }
        // Local copy keeps the position used below even if it is reset.
        val lastClickPosition = lastClickPosition
        if (lastClickPosition < 0) {
            data = d
            if (!likeChange) {
                notifyDataSetChanged()
            }
            likeChange = false
        } else {
            // The old row's thumbnail is evicted when the new list gives that work an
            // operateOrder.
            if (!updateUnlock && lastClickPosition < d.size) {
                if (d[this.lastClickPosition].operateOrder != null) {
                    Fresco.getImagePipeline().evictFromCache(data[this.lastClickPosition].uri())
                }
            }
            data = d
            notifyItemChanged(this.lastClickPosition)
            if (reset) {
                this.lastClickPosition = -1
            }
            notifyDataSetChanged()
        }
        // With 20 works the first 16 names become new. With 12 works all 12 become new. With 8
        // works the set is left unchanged.
        if (updateTopNew && d.size >= 9) {
            newPicsNames.clear()
            newPicsNames.addAll(d.take(if (d.size <= 16) d.size else 16).map { it.name })
        }
    }

    fun dispose() {
        liveData.removeObserver(this)
    }

    private companion object {
        /**
         * Shared by every adapter instance, so one adapter's update changes the badges of the
         * others.
         */
        private val newPicsNames = CopyOnWriteArraySet<String>()
    }

}
