/*
 * Builds the home screen as a vertical list whose rows each hold their own horizontal
 * RecyclerView. Adapter picks each row's content by position: an optional banner carousel first,
 * then a "new every day" row, a themes row, and one row per category theme. The banner row wraps a
 * BannersAdapter in a CyclicAdapter, snaps one page at a time and scrolls itself on a Timer. The
 * fragment stops that timer in onPause and restarts it in onResume. A local sale broadcast, or a
 * pending subscribe flag, makes Adapter rebind rows so that a fresh BannersAdapter is built from
 * the new state.
 */
package com.ixtafen.colorbynumber

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.ixtafen.colorbynumber.data.AppDatabase
import com.ixtafen.colorbynumber.data.Theme
import com.ixtafen.colorbynumber.databinding.FragmentHomeBinding
import com.ixtafen.nativead.NativeAdWrapAdapter
import com.ixtafen.sdkx.EventEndPoint
import com.ixtafen.sdkx.sdkX
import com.facebook.drawee.view.SimpleDraweeView

import java.util.Timer
import java.util.TimerTask

class HomeFragment : Fragment() {

    /**
     * Loads the works for one category through workDao().findByKey(category.keyName!!), so a theme
     * without a keyName throws here. The evenCount flag goes to the base class and is also kept
     * here, so that onBindViewHolder can pad the two-row grid.
     */
    private class CategoryAdapter(context: AppCompatActivity, category: Theme, private val evenCount: Boolean) :
            BaseWorkAdapter<CategoryAdapter.ViewHolder>(context, AppDatabase.getInstance(context).workDao().findByKey(category.keyName!!), evenCount = evenCount) {

        class ViewHolder(itemView: View) : BaseWorkAdapter.ViewHolder(itemView) {
            val cardView: View = itemView.findViewById(R.id.cardView)
            val placeHolder: View = itemView.findViewById(R.id.placeHolder)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Holders are reused, so both branches set both visibilities. Without the else branch,
            // a cell that once showed the placeholder would keep its card hidden. When evenCount
            // and the base's countIsOdd are both true, only the last position gets the placeholder
            // and skips the base binding.
            if (evenCount && countIsOdd && position == itemCount - 1) {
                holder.cardView.visibility = View.GONE
                holder.placeHolder.visibility = View.VISIBLE
            } else {
                holder.cardView.visibility = View.VISIBLE
                holder.placeHolder.visibility = View.GONE
                super.onBindViewHolder(holder, position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_picture, parent, false)
            return ViewHolder(view)
        }
    }

    /**
     * Reuses all of BaseWorkAdapter's binding with its plain ViewHolder, fed by
     * workDao().getNew(), and changes only the item layout.
     */
    private class NewEveryDayAdapter(context: AppCompatActivity) :
            BaseWorkAdapter<BaseWorkAdapter.ViewHolder>(context, AppDatabase.getInstance(context).workDao().getNew(), true) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseWorkAdapter.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_new_every_day, parent, false)
            return BaseWorkAdapter.ViewHolder(view)
        }
    }

    /**
     * Shows the theme list as horizontal cards. Only the card at position 0 shows the badge.
     */
    private class ThemesAdapter(private val themes: List<Theme>) : RecyclerView.Adapter<ThemesAdapter.ViewHolder>() {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val badge: View = itemView.findViewById(R.id.badge)
            val image: SimpleDraweeView = itemView.findViewById(R.id.im)
            val name: TextView = itemView.findViewById(R.id.name)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val context = holder.itemView.context
            // The lambda captures the bound position and indexes themes when it is clicked. That
            // is safe only because this list is never changed after the adapter is built.
            holder.itemView.setOnClickListener {
                ThemeActivity.show(context, themes[position].id!!)
            }
            holder.badge.visibility = if(position == 0) View.VISIBLE else View.GONE

            val data = themes[position]

            // Every theme must carry a name and a thumbUri, because the !! operator throws during
            // bind otherwise.
            holder.name.text = data.name!!.toLocal()
            holder.image.setImageUri(data.thumbUri!!.toUri())
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_themes, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return themes.size
        }
    }

    /**
     * Each item's view type is the layout resource id itself, and the order of the layouts list is
     * the order of the banners. The class is also the finish listener for the countdown banner.
     * Any removal from layouts is followed by rebinding row 0 of homeAdapter, which replaces this
     * adapter with a new one.
     */
    class BannersAdapter(private val context: AppCompatActivity,private val homeAdapter: Adapter, isSubscribe: Boolean, hasSaleCountdown: Boolean) : RecyclerView.Adapter<BannersAdapter.ViewHolder>(), CountdownTextView.OnCountdownFinishListener {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val countdown: CountdownTextView? = itemView.findViewById(R.id.countdown)
            val image: SimpleDraweeView? = itemView.findViewById(R.id.im)
            val name: TextView? = itemView.findViewById(R.id.name)
            var bg:View?= itemView.findViewById(R.id.bg)
        }

        /**
         * Makes sure the sale countdown, which can finish more than once, removes an entry only
         * once.
         */
        var saleDismissed = false
        /**
         * Both values are read once, when the adapter is built. Bind and click handlers use these
         * snapshots rather than querying again.
         */
        private val freeWork = RemoteDataSource.todayLimitFreeWork(context)
        private val latestTheme = AppDatabase.getInstance(context).themeDao().getLatestTheme()

        /**
         * Subscribers get only the new-theme banner. Everyone else starts with four banners.
         * Remove-ads, the last entry, is dropped when isNoAd is set, and limit-free, at index 0,
         * is dropped when there is no free work. Example: not subscribed, isNoAd true, freeWork
         * null, countdown available and a sale running gives [prime_sale, countdown, unlock_all,
         * new_theme].
         */
        private val layouts = (if(isSubscribe){
            mutableListOf(R.layout.item_banner_new_theme)
        }else{
            mutableListOf(R.layout.item_banner_limit_free,R.layout.item_banner_unlock_all,R.layout.item_banner_new_theme,R.layout.item_banner_remove_ads).also {
                if(UserAgent.getInstance(context).isNoAd){
                    it.removeAt(it.lastIndex)
                }
                if (freeWork == null) {
                    it.removeAt(0)
                }
            }
        }).also {
            // The countdown and the sale banner are both inserted at index 0, and the sale is
            // inserted last. So when it is present, the sale banner is always first, which the
            // sale finish handler relies on.
            if(RemoteDataSource.nextAvailable()){
                it.add(0,R.layout.item_banner_countdown)
            }
            if(hasSaleCountdown){
                it.add(0,R.layout.item_banner_prime_sale)
            }
        }

        override fun getItemCount(): Int {
            return layouts.size
        }

        override fun getItemViewType(position: Int): Int {
            return layouts[position]
        }

        /**
         * The holder's views are nullable because each banner layout contains only some of these
         * ids. Each branch force-unwraps only the views its own layout has.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            when(getItemViewType(position)){
                R.layout.item_banner_countdown ->{
                    // Availability is checked again because the layout list was fixed when the
                    // adapter was built. If nothing is available any more, this holder is left
                    // unbound.
                    if (RemoteDataSource.nextAvailable()) {
                        holder.image!!.setImageURI(Uri.parse(RemoteDataSource.nextAvailableWork().thumbUri))
                        holder.countdown!!.setCountdownRemind(RemoteDataSource.nextRemindTime())
                        holder.countdown.setListener(this)
                        //  use tag save countdown item image view,on countdown finish reset image uri
                        holder.countdown.tag = holder.image

                        // This is the counterpart of the postMergeUpdateNext call that
                        // onCountdownCancel makes with the remaining time.
                        RemoteDataSource.get(context).cancelMergeUpdateNext()
                    }
                }
                R.layout.item_banner_limit_free -> {
                    // This banner is in layouts only if freeWork was non-null at construction, and
                    // freeWork is a val, so the !! here holds.
                    holder.image!!.setImageURI(Uri.parse(freeWork!!.thumbUri))
                    holder.itemView.setOnClickListener {
                        if (freeWork != null) {
                            sdkX.trackEvent(EventEndPoint.ADJUST, "ADJUST_EVENT_TOKEN", null)
                            ColorActivity.show(context, freeWork)
                        }
                    }
                }
                R.layout.item_banner_new_theme -> {
                    holder.image!!.setImageUri(Uri.parse(latestTheme.themeUri))
                    // Falls back to a fixed green. The theme's bgColor, stored without the leading
                    // #, replaces it only if parseColor returns inside safeRun.
                    var bgColor = Color.parseColor("#3ae16f")
                    if (latestTheme.bgColor != null && !latestTheme.bgColor.isNullOrEmpty()) {
                        safeRun {
                            bgColor = Color.parseColor("#${latestTheme.bgColor}")
                        }
                    }
                    ViewCompat.setBackground(holder.bg!!,ThemeBackgroundDrawable(context,bgColor))

                    // Moves the first word onto its own line, e.g. "Summer Beach Fun" becomes
                    // "Summer\nBeach Fun".
                    holder.name?.text = latestTheme.name!!.toLocal().replaceFirst(" ","\n")
                    holder.itemView.setOnClickListener {
                        ThemeActivity.show(context, latestTheme.id!!)
                    }
                }
                R.layout.item_banner_remove_ads -> {
                    holder.itemView.setOnClickListener {
                        (context as MainActivity).launchBuyNoAd(SubscribeActivity.Ref.TOP_BANNER)
                    }
                }
                R.layout.item_banner_unlock_all -> {
                    holder.itemView.setOnClickListener {
                        SubscribeActivity.show(context,false,SubscribeActivity.Ref.TOP_BANNER)
                    }
                }
                R.layout.item_banner_prime_sale->{
                    holder.countdown!!.setCountdownRemind(RemoteDataSource.saleRemindTime())

                    holder.countdown!!.setListener(object: CountdownTextView.OnCountdownFinishListener{
                        override fun onCountdownCancel(millisUntilFinished: Long) {
                        }

                        override fun onCountdownFinish(countdownTextView: CountdownTextView) {
                            // The sale banner is removed from index 0. The parent's saleCountdown
                            // is cleared so that the rebuilt BannersAdapter is made without it.
                            // Rebinding home row 0 then creates that new adapter.
                            if(!saleDismissed){
                                saleDismissed = true
                                //assert sale banner in pos 0
                                layouts.removeAt(0)
                                homeAdapter.saleCountdown = false
                                homeAdapter.notifyItemChanged(0)
                            }
                        }
                    })
                    holder.itemView.setOnClickListener {
                        (context as MainActivity).launchPrimeSale()
                    }
                }
            }
        }

        /**
         * Holds the elapsedRealtime of the previous finish. Starting at -1 lets the first finish
         * always count as an action.
         */
        private var lastCountdownTime = -1L
        /**
         * A positive remaining time is handed to postMergeUpdateNext. A zero or negative value
         * only gets logged.
         */
        override fun onCountdownCancel(remind: Long) {
            if(remind > 0L){
                RemoteDataSource.get(context).postMergeUpdateNext(remind)
            }
            logi("postUpdateMerge $remind")
        }

        override fun onCountdownFinish(countdownTextView: CountdownTextView) {
            // Throttles mergeUpdateNext to finishes more than 60 s apart. Example: finishes at
            // 100000 ms and 130000 ms make only the first one an action, because 30000 is not
            // greater than 60000.
            val action = SystemClock.elapsedRealtime() - lastCountdownTime > 60000L
            if(action) RemoteDataSource.get(context).mergeUpdateNext()

            val nextAvailable = RemoteDataSource.nextAvailable()

            // If a work is still available, the countdown restarts at 4 h (14,400,000 ms). The
            // banner image is refreshed through the ImageView that bind stored in the countdown's
            // tag.
            if(nextAvailable){
                countdownTextView.setCountdownRemind(4 * 60 * 60 * 1000L)
                (countdownTextView.tag as ImageView).setImageURI(Uri.parse(RemoteDataSource.nextAvailableWork().thumbUri))
            }else if(action && layouts.size > 1){
                layouts.removeAt(0)
                homeAdapter.notifyItemChanged(0)
            }

            // The timestamp is updated on every finish, so a burst of finishes keeps pushing the
            // next action further away.
            lastCountdownTime = SystemClock.elapsedRealtime()
            logi("countdownFinish nextAvailable:$nextAvailable action:$action")
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(viewType, parent, false)
            return ViewHolder(view)
        }
    }

    /**
     * Row 0 is the banner carousel when showBanners is true. The next two rows are "new every day"
     * and themes, and each category theme gets one row after them. Row content is rebuilt on each
     * bind, with new child adapters.
     */
    class Adapter(val context: AppCompatActivity) : RecyclerView.Adapter<Adapter.ViewHolder>() {

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val title: TextView? = itemView.findViewById(R.id.title)
            val more: View? = itemView.findViewById(R.id.more)
            val recyclerView: RecyclerView? = itemView.findViewById(R.id.recyclerView)
        }

        private val themes: List<Theme> = AppDatabase.getInstance(context).themeDao().getCategory()
        /**
         * Only the category rows share this pool, since they all use item_picture holders. The
         * other rows get pools of their own.
         */
        private val recycledViewPool = RecyclerView.RecycledViewPool()

        private var scrollTimer: Timer? = null
        /**
         * The carousel the timer scrolls. It is null when no banner row with more than one banner
         * is bound, or after that row is recycled.
         */
        private var recyclerView: RecyclerView? = null
        /**
         * The timer's first run and its period are both pageDelay * 8, i.e. 8000 ms.
         */
        private val pageDelay = 1000
        /**
         * Any value other than the default view type 0 works here. It separates the banner row
         * from the item_home rows.
         */
        private val bannersViewType = 2000
        var saleCountdown = false
        private var noAd = UserAgent.getInstance(context).isNoAd
        private var subscribed = UserAgent.getInstance(context).isSubscribe
        private var lastScrollTime = 0L
        private var showBanners = false

        /**
         * Banners are shown only if the block passed to safeRun gets past getLatestTheme.
         * BannersAdapter reads that theme unconditionally.
         */
        init {
            safeRun {
                AppDatabase.getInstance(context).themeDao().getLatestTheme()
                showBanners = true
            }
        }

        fun stopAutoScroll() {
            scrollTimer?.cancel()
            scrollTimer = null
        }

        private fun resumeAutoScroll(adapter: Adapter) {
            adapter.startAutoScroll()
        }

        /**
         * Rebinding row 0 builds a new BannersAdapter with hasSaleCountdown true, which puts the
         * sale banner first.
         */
        fun refreshSaleBanner(){
            saleCountdown = true
            notifyItemChanged(0)
        }

        /**
         * Runs once. notifyDataSetChanged rebuilds the banners with the subscriber list and
         * rebuilds the category rows with evenCount true via noAd.
         */
        fun onSubscribed(){
            if(subscribed) return
            subscribed = true
            noAd = true
            saleCountdown = false
            notifyDataSetChanged()
        }

        /**
         * Cancels any earlier timer first, so at most one timer runs. There is no timer unless a
         * carousel is held and its adapter has more than one item.
         */
        private fun startAutoScroll() {
            stopAutoScroll()
            val view = recyclerView ?: return
            if(view.adapter!!.itemCount <= 1){
                return
            }
            scrollTimer = Timer().also {
                it.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        recyclerView?.apply {
                            // run() executes on the Timer thread. The 4 s gap since the last
                            // scroll is checked there, and the actual scroll is posted to the
                            // view's UI thread.
                            if(SystemClock.elapsedRealtime() - lastScrollTime > 4000L){
                                post {
                                    val linearLayoutManager = layoutManager as LinearLayoutManager
                                    // Scrolls to the item after the first visible one. The
                                    // PagerSnapHelper attached in bind keeps it aligned to a page.
                                    val pos = linearLayoutManager.findFirstVisibleItemPosition()+1
                                    smoothScrollToPosition(pos)
                                }
                                lastScrollTime = SystemClock.elapsedRealtime()
                            }
                        }

                    }
                }, pageDelay * 8L, pageDelay * 8L)
            }
        }

        fun resumeBanners(){
            if(showBanners){
                startAutoScroll()
            }
        }

        /**
         * themes.size category rows plus the two fixed rows, plus one banner row. Example: 5
         * categories with banners gives 8.
         */
        override fun getItemCount(): Int {
            return themes.size + 2 + if(showBanners) 1 else 0
        }

        override fun getItemViewType(position: Int): Int {
            return if(showBanners && position == 0){
                bannersViewType
            }else{
                super.getItemViewType(position)
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if(getItemViewType(position) == bannersViewType) {
                holder.recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                // A new BannersAdapter is built on every bind, so it reads subscribed and
                // saleCountdown as they are at this moment.
                val adapter = BannersAdapter(context,this, subscribed, saleCountdown)

                val itemCount = adapter.itemCount
                if(itemCount > 0) {
                    holder.itemView.visibility = View.VISIBLE
                    holder.recyclerView?.adapter = if(adapter.itemCount > 1) CyclicAdapter(adapter) else adapter
                } else {
                    holder.itemView.visibility = View.GONE
                }

                if(itemCount > 1) {
                    // first is Int.MAX_VALUE / 2 + 2 = 1073741825. Subtracting the remainder gives
                    // a multiple of itemCount. Example: with 3 banners the remainder is 2, so the
                    // list starts at 1073741823.
                    val first = Integer.MAX_VALUE / 2 + 2
                    holder.recyclerView?.scrollToPosition(first - first % itemCount)
                    // A bind again drops the listeners of the earlier bind, the snap helper's too.
                    holder.recyclerView?.clearOnScrollListeners()
                    holder.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        // Only a user drag sets this flag. smoothScrollToPosition goes straight to
                        // SETTLING, so the timer's own scrolls don't restart the timer, while the
                        // settle after a drag does.
                        var draging = false
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            when(newState){
                                RecyclerView.SCROLL_STATE_DRAGGING -> {
                                    draging = true
                                    stopAutoScroll()
                                }
                                RecyclerView.SCROLL_STATE_SETTLING->{
                                    if(draging){
                                        draging = false
                                        resumeAutoScroll(this@Adapter)
                                    }
                                }
                            }
                        }
                    })

                    // onFlingListener is cleared first because attachToRecyclerView throws if the
                    // view already has one, which happens when a rebind reuses this holder.
                    recyclerView = holder.recyclerView
                    recyclerView!!.onFlingListener = null
                    val snapHelper = PagerSnapHelper()
                    snapHelper.attachToRecyclerView(holder.recyclerView!!)

                    startAutoScroll()
                }
            }else{
                // Converts an adapter position to a content index without the banner row. Example:
                // with banners, position 3 gives pos 2, which is themes[0].
                val pos = if(showBanners) position-1 else position
                if (pos == 0) {
                    holder.title?.text = context.getString(R.string.new_every_day)
                    holder.recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    holder.recyclerView?.adapter = NewEveryDayAdapter(context)
                    holder.recyclerView?.setRecycledViewPool(RecyclerView.RecycledViewPool())
                    holder.more?.visibility = View.VISIBLE
                    holder.more?.setOnClickListener { openMore() }
                } else if (pos == 1) {
                    holder.title?.text = context.getString(R.string.theme)
                    holder.recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    // Themes are read from the database again on every bind of this row.
                    val themes = AppDatabase.getInstance(context).themeDao().getThemes()
                    holder.recyclerView?.adapter = ThemesAdapter(themes)
                    holder.recyclerView?.setRecycledViewPool(RecyclerView.RecycledViewPool())
                    holder.recyclerView?.setHasFixedSize(true)
                    holder.more?.setOnClickListener { onThemesMoreClick() }
                } else {
                    holder.title?.text = themes[pos - 2].name!!.toLocal()
                    // Category rows use a two-row horizontal grid. noAd becomes evenCount, so that
                    // the grid pads an odd count.
                    holder.recyclerView?.layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
                    val adapter = CategoryAdapter(context, themes[pos - 2], noAd)
                    holder.recyclerView?.adapter = adapter
                    holder.recyclerView?.setRecycledViewPool(recycledViewPool)
                    holder.more?.visibility = View.VISIBLE
                    // pos is captured at bind time. onCategoryMoreClick uses the same pos - 2
                    // offset into themes.
                    holder.more?.setOnClickListener { onCategoryMoreClick(pos) }
                }
            }
        }

        private fun onThemesMoreClick() {
            MoreActivity.showMoreThemes(context)
        }

        private fun onCategoryMoreClick(pos: Int) {
            MoreActivity.show(context, themes[pos - 2].name!!)
        }

        private fun openMore() {
            context.startActivity(Intent(context, MoreActivity::class.java))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layoutId = if(viewType == bannersViewType){
                R.layout.item_banners
            }else{
                R.layout.item_home
            }
            val view = LayoutInflater.from(parent.context)
                    .inflate(layoutId, parent, false)
            return ViewHolder(view)
        }

        /**
         * Child adapters may come wrapped in a NativeAdWrapAdapter, so the wrapped adapter is
         * disposed. When the banner row is recycled, the carousel reference is dropped and the
         * timer is stopped, so that nothing scrolls a detached view.
         */
        override fun onViewRecycled(holder: ViewHolder) {
            var recyclerViewAdapter = holder.recyclerView?.adapter
            if(recyclerViewAdapter is NativeAdWrapAdapter){
                recyclerViewAdapter = recyclerViewAdapter.adapter
            }
            if(recyclerViewAdapter is BaseWorkAdapter<*>){
                recyclerViewAdapter.dispose()
            }
            if(recyclerViewAdapter is CyclicAdapter){
                recyclerView = null
                stopAutoScroll()
            }
            super.onViewRecycled(holder)
        }
    }

    private lateinit var binding: FragmentHomeBinding
    /**
     * Assigned in onViewCreated and unregistered in onDestroyView.
     */
    lateinit var receiver:BroadcastReceiver


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeBinding.inflate(inflater,container, false)
        return binding.root
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(receiver)

        super.onDestroyView()
    }

    /**
     * Stops the banner timer while the fragment is not in the foreground. onResume restarts it
     * through resumeBanners.
     */
    override fun onPause() {
        super.onPause()
        (binding.recyclerView.adapter as Adapter).stopAutoScroll()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before it is handled, so the subscribe refresh runs once for each
        // time the flag is set.
        if(notifyHomeSubscribe){
            notifyHomeSubscribe = false
            (binding.recyclerView.adapter as Adapter).onSubscribed()
        }
        (binding.recyclerView.adapter as Adapter).resumeBanners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        val adapter = Adapter(activity as AppCompatActivity)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = true
        // Works once: on the first sale broadcast it refreshes the banner row and then unregisters
        // itself.
        receiver = object: BroadcastReceiver(){
            override fun onReceive(context: Context?, intent: Intent?) {
                adapter.refreshSaleBanner()
                LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(this)
            }
        }
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(receiver, MainActivity.saleCountdownIntentFilter())
    }
}
