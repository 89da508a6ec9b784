/*
 * Builds the home screen: a horizontally snapping banner strip at the top and, below it, a tabbed
 * ViewPager of picture grids. onViewCreated loads the theme categories from the database and
 * removes any named "Featured". It fills the pager with two fixed pages plus one page per
 * remaining theme, then sets up the banner and a local receiver for ad rewards. With more than one
 * banner item, the strip is wrapped in CyclicAdapter and advanced by a single-thread scheduled
 * executor. That executor is cancelled on pause, on a drag and through stopTime, and is restarted
 * on resume or when a drag settles.
 */
package com.ixtafen.colorbynumber

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.ixtafen.colorbynumber.data.AppDatabase
import com.ixtafen.colorbynumber.data.Theme
import com.ixtafen.colorbynumber.data.Work
import com.ixtafen.colorbynumber.data.showUnlockDialog
import com.ixtafen.colorbynumber.data.uri
import com.ixtafen.colorbynumber.databinding.FragmentHome2Binding
import com.ixtafen.nativead.NativeAdWrapAdapter
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.tabs.TabLayout
import java.util.Timer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The companion's getInstance hands out one shared instance, and stopTime cancels that instance's
 * auto-scroll.
 */
class Home2Fragment : Fragment() {
    private lateinit var binding: FragmentHome2Binding
    private lateinit var data: List<Theme>
    /**
     * Non-null exactly while future and pool hold a running schedule; future and pool are
     * lateinit, and cancelTimer reads them only under this check.
     */
    private var autoScrollTimer: Timer? = null
    /**
     * onResume restarts auto-scroll only when this is true, so it never schedules scrolls for a
     * banner that has no adapter yet.
     */
    private var isTopBannerInited = false
    private lateinit var receiver: BroadcastReceiver

    private lateinit var future: ScheduledFuture<*>
    private lateinit var pool: ScheduledExecutorService
    /**
     * Holds the elapsedRealtime of the last automatic advance; it is read and written only by the
     * scheduled task, on the executor thread.
     */
    var lastScrollTime: Long = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
														savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentHome2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
			val lbm = LocalBroadcastManager.getInstance(requireActivity())
        // Pairs with the registration at the end of onViewCreated, so a recreated view registers a
        // fresh receiver rather than stacking a second one.
        lbm.unregisterReceiver(receiver)
        super.onDestroyView()
    }

		/**
		 * future.cancel(true) interrupts a run in progress, and shutdown stops the pool's thread.
		 * Because autoScrollTimer is null afterwards, a second call does nothing.
		 */
		private fun cancelTimer() {
        autoScrollTimer?.let {
            it.cancel()
            future.cancel(true)
            pool.shutdown()
        }
        autoScrollTimer = null
		}

		/**
		 * Cancelling first keeps at most one schedule alive. With 0 or 1 banner items nothing is
		 * started, so a single banner stays still.
		 */
		private fun createAutoScrollTimer() {
			cancelTimer()
			val rv = binding.recyclerView
			if ((rv?.adapter?.itemCount ?: 0) > 1) {
				autoScrollTimer = Timer().apply {
					// The Timer is never scheduled and only serves as that marker. The scroll
					// itself runs on a scheduled executor, first after 8000 ms and then 8000 ms
					// after each run ends. cancelTimer shuts its pool down.
					pool = Executors.newScheduledThreadPool(1)
					future = pool.scheduleWithFixedDelay({
						binding.recyclerView?.let { rv ->
							safeRun {
								// Skips a tick that comes too soon after the last advance: with
								// lastScrollTime at 10,000 and a tick at 13,000, the gap of 3000
								// is not above 4000, so nothing scrolls.
								if (SystemClock.elapsedRealtime() - lastScrollTime > 4000) {
									// The layout manager is read and smoothScrollToPosition runs
									// on the main thread, since this block runs on an executor
									// thread.
									rv.post {
										val lm: LinearLayoutManager = rv.layoutManager as LinearLayoutManager
										// smoothScrollToPosition animates one page ahead of the
										// first visible item, and PagerSnapHelper then settles the
										// strip on that page.
										val next = lm.findFirstVisibleItemPosition() + 1
										rv.smoothScrollToPosition(next)
									}
									// This is recorded when the scroll is queued, not when the
									// posted scroll finishes.
									lastScrollTime = SystemClock.elapsedRealtime()
								}
							}
						}
					},8000, 8000, TimeUnit.MILLISECONDS)
				}
			}
		}

		/**
		 * Runs from onViewCreated and again on each reward broadcast. Each run builds a fresh
		 * BannersAdapter, which re-reads the latest theme and the subscription and no-ad state.
		 */
		private fun initTopBanner(context: AppCompatActivity) {
			cancelTimer()

			val adapter = BannersAdapter(context)
			val count = adapter.itemCount
			with(binding.recyclerView) {
				layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
				// Only a multi-item banner is wrapped in CyclicAdapter; a single item keeps the
				// plain adapter and gets no auto-scroll.
				this.adapter = if (count > 1) CyclicAdapter(adapter) else adapter
				// PagerSnapHelper.attachToRecyclerView throws if an OnFlingListener is already
				// set. Clearing it lets initTopBanner run again, as the reward broadcast does; the
				// scroll listeners of the earlier run go too.
				onFlingListener = null
				clearOnScrollListeners()
				PagerSnapHelper().attachToRecyclerView(this)
			}

			if (count > 1) {
				// Start near the middle of the cyclic range so the banner can be scrolled both ways
				val startPosition = Int.MAX_VALUE / 2 + 2
				// Worked number: startPosition is 1073741823 + 2 = 1073741825. With count 3 the
				// remainder is 2, so the strip starts at 1073741823 + 1 = 1073741824, a position
				// whose remainder modulo count is 1.
				binding.recyclerView.scrollToPosition(startPosition - startPosition % count + 1)
				// A drag stops auto-scroll. When that drag turns into settling, the timer restarts
				// with a fresh 8000 ms delay. Settling that follows an automatic scroll has
				// dragging false and leaves the timer alone.
				binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
					var dragging = false
					override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
						when (newState) {
							RecyclerView.SCROLL_STATE_DRAGGING -> {
								dragging = true
								cancelTimer()
							}
							RecyclerView.SCROLL_STATE_SETTLING -> {
								if (dragging) {
									dragging = false
									createAutoScrollTimer()
								}
							}
						}
					}
				})
				createAutoScrollTimer()
			}
			isTopBannerInited = true
		}

    /**
     * Cancelling here stops the executor from posting scrolls while the fragment is paused.
     */
    override fun onPause() {
				super.onPause()
				cancelTimer()
    }

    override fun onResume() {
        super.onResume()
        if (isTopBannerInited) {
            createAutoScrollTimer()
        }

        // notifyHomeSubscribe is read and cleared here. When it is set, the pager is rebuilt with
        // hasFeatured true. The custom tab views are reapplied because setupWithViewPager
        // recreates the tabs from the new adapter.
        if (notifyHomeSubscribe) {
            notifyHomeSubscribe = false
						binding.viewPager.adapter = ThemePagerAdapter(activity as AppCompatActivity, data, true)
						binding.tabLayout.setupWithViewPager(binding.viewPager)
            repeat(binding.tabLayout.tabCount) {
								binding.tabLayout.getTabAt(it)!!.setCustomView(R.layout.more_tab)
						}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as AppCompatActivity
        // The DAO returns the list synchronously, and the loop below edits it in place. The pager,
        // the tab listener and onResume therefore all see the list without the removed entries.
        data = AppDatabase.getInstance(activity).themeDao().getCategory()

				val iterator = data.iterator() as MutableIterator<Theme>
        // Every entry named "Featured" is removed, not just the first one.
        while (iterator.hasNext()) {
            if (iterator.next().name == "Featured") {
                iterator.remove()
            }
        }

				binding.viewPager.adapter = ThemePagerAdapter(activity, data, false)
				binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
            // Positions 0 and 1 are the fixed pages, matching ThemePagerAdapter's headerCount of
            // 2. A later position p maps to data[p − 2]; for example, tab 4 maps to data[2].
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    val position = binding.tabLayout.selectedTabPosition
                    MyTrackEvent.sceneId = when (position) {
											0 -> "All"
											1 -> "theme"
											else -> data[position - 2].name
                    }
                }
            }
        })
        // setupWithViewPager has just created the tabs, so each one gets the more_tab layout
        // afterwards.
        repeat(binding.tabLayout.tabCount) {
            binding.tabLayout.getTabAt(it)!!.setCustomView(R.layout.more_tab)
        }

        initTopBanner(activity)
				val lbm = LocalBroadcastManager.getInstance(activity)
				// On ACTION_AD_REWARD it opens ColorActivity with the EXTRA_WORK_ID extra (-1 when
				// the extra is absent) and then rebuilds the banner.
				receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.let {
                    val id = it.getLongExtra("EXTRA_WORK_ID", -1)
                    ColorActivity.show(this@Home2Fragment.activity!!, id)
                    initTopBanner(this@Home2Fragment.activity as AppCompatActivity)
                }
            }
        }
				lbm.registerReceiver(receiver, IntentFilter("ACTION_AD_REWARD"))
    }

		/**
		 * Supplies only the item_more_picture cell view. Data loading and binding come from
		 * BaseWorkAdapter, which is given the LiveData and the updateTopNew flag.
		 */
		private class ThemeWorkAdapter constructor(context: AppCompatActivity, liveData: LiveData<List<Work>>, updateTopNew: Boolean) : BaseWorkAdapter<BaseWorkAdapter.ViewHolder>(context, liveData, updateTopNew) {

			override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseWorkAdapter.ViewHolder {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.item_more_picture, parent, false)
				return BaseWorkAdapter.ViewHolder(view)
			}
		}

		companion object {

			@Volatile
			private var instance: Home2Fragment? = null
			fun getInstance(): Home2Fragment {
				return instance ?: synchronized(this) {
					instance ?: Home2Fragment().also {
						instance = it
					}
				}
			}

			/**
			 * If no instance exists yet, getInstance creates one, and cancelTimer then does
			 * nothing because that instance's autoScrollTimer is null.
			 */
			fun stopTime(){
				getInstance().cancelTimer()
			}
		}

		/**
		 * Layout resource ids double as view types, so onCreateViewHolder inflates viewType
		 * directly. A featured entry is inserted at index 0 once the latest-feature LiveData emits
		 * a work.
		 */
		private class BannersAdapter internal constructor(
			private val activity: AppCompatActivity,
		) : RecyclerView.Adapter<BannersAdapter.ViewHolder>(), Observer<Work> {

			private val latestTheme = AppDatabase.getInstance(activity).themeDao().getLatestTheme()
			/**
			 * Subscribers get only the new-theme banner. Everyone else gets unlock-all and
			 * new-theme, plus remove-ads unless the no-ad flag is set. The list is mutable so
			 * onChanged can insert into it.
			 */
			private val viewTypes = when {
				UserAgent.getInstance(activity).isSubscribe -> mutableListOf<Int>(R.layout.item_banner_new_theme)
				else -> {
					// Reload the stored no-ad flag before choosing the banners
					val userAgent = UserAgent.getInstance(activity)
					// A missing preference falls back to encrypt("false"). After decryption,
					// toBoolean yields true only for "true", ignoring case.
					userAgent.isNoAd = userAgent.decrypt(
						userAgent.preferences.getString(userAgent.encrypt("noAd"), userAgent.encrypt("false"))
					).toBoolean()
					val noAd = UserAgent.getInstance(activity).isNoAd
					if (noAd) {
						mutableListOf<Int>(R.layout.item_banner_unlock_all, R.layout.item_banner_new_theme)
					} else{
						mutableListOf<Int>(R.layout.item_banner_unlock_all, R.layout.item_banner_new_theme, R.layout.item_banner_remove_ads)
					}
				}
			}
			private var latestWork: Work? = null
			private var boundHolder: ViewHolder? = null

			/**
			 * Observes with the activity as lifecycle owner, so updates arrive only while the
			 * activity is started. Null emissions are dropped in onFeaturedChanged.
			 */
			init {
				AppDatabase.getInstance(activity).workDao().getLatestFeature().observe(
					activity
				) { work: Work? ->
					onFeaturedChanged(work)
				}
			}

			override fun getItemCount(): Int {
				return viewTypes.size
			}

			override fun getItemViewType(position: Int): Int {
				return viewTypes[position]
			}

			override fun onBindViewHolder(holder: ViewHolder, position: Int) {
				when (getItemViewType(position)) {
					R.layout.item_banner_featured -> {
						// Remembering the holder lets onChanged swap the featured image without a
						// full rebind.
						boundHolder = holder
						val w = latestWork
						holder.im!!.setImageUri(w!!.uri(), false)
						val color = ContextCompat.getColor(activity, R.color.yellow)
						ViewCompat.setBackground(
							holder.bg!!,
							ThemeBackgroundDrawable(activity, color)
						)
						holder.itemView.setOnClickListener { v: View? -> onFeaturedClick(this, w, v) }
					}

					R.layout.item_banner_unlock_all -> holder.itemView.setOnClickListener { v: View? -> onUnlockAllClick(this, v) }

					R.layout.item_banner_new_theme ->{
						// When latestTheme is null, the holder keeps its layout defaults and gets
						// no click listener.
						if (latestTheme != null){
							holder.im!!.setImageUri(Uri.parse(latestTheme.themeUri), false)

							// This default background is kept when bgColor is null or empty. The
							// stored value has no leading '#', so one is prefixed before parsing.
							var color = Color.parseColor("#3ae16f")
							val bgColor = latestTheme.bgColor
							if (!bgColor.isNullOrEmpty()) {
								safeRun {
									color = Color.parseColor("#${latestTheme.bgColor}")
								}
							}
							ViewCompat.setBackground(
								holder.bg!!,
								ThemeBackgroundDrawable(activity, color)
							)
							// The first space becomes a line break; for example, a localized name
							// "Summer Beach Day" shows as "Summer" over "Beach Day".
							holder.name?.text = latestTheme.name.toLocal().replaceFirst(" ", "\n")
							holder.itemView.setOnClickListener { v: View? -> onNewThemeClick(this, v) }
						}
					}
					R.layout.item_banner_remove_ads ->  holder.itemView.setOnClickListener { v: View? -> onRemoveAdsClick(this, v) }
				}
			}

			/**
			 * When a previous work exists and the new one has operateOrder set, the previous
			 * work's uri is evicted from Fresco's cache. A later load of that uri then fetches it
			 * again rather than reusing the cached image.
			 */
			override fun onChanged(t: Work) {
				if (latestWork != null) {
					if (t.operateOrder != null) {
						val imagePipeline = Fresco.getImagePipeline()
						imagePipeline.evictFromCache(latestWork!!.uri())
					}
				}
				latestWork = t
				// The featured entry is inserted at most once, because later emissions find it
				// already at index 0.
				if (viewTypes[0] != R.layout.item_banner_featured) {
					viewTypes.add(0, R.layout.item_banner_featured)
					notifyDataSetChanged()
				}
				boundHolder?.let {
					it.im!!.setImageUri(t.uri(), false)
				}
			}

			fun getLatestTheme(): Theme {
				return latestTheme
			}

			override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
				val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
				return ViewHolder(view)
			}

			/**
			 * Clearing the reference keeps onChanged from writing into a holder that has been
			 * reused for a different position.
			 */
			override fun onViewRecycled(holder: ViewHolder) {
				if (holder === boundHolder) boundHolder = null
				super.onViewRecycled(holder)
			}

			/**
			 * The fields are nullable because findViewById returns null for any id a given banner
			 * layout lacks.
			 */
			internal class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
				val im: SimpleDraweeView?
				val name: TextView?
				var bg: View?

				init {
					im = itemView.findViewById(R.id.im)
					name = itemView.findViewById(R.id.name)
					bg = itemView.findViewById(R.id.bg)
				}
			}

			/**
			 * Acts only while AppConfig.isClick is false and then sets it, so repeated taps open
			 * at most one screen until the flag is cleared.
			 */
			private fun onFeaturedClick(adapter: BannersAdapter, work: Work, view: View?) {
				if (!AppConfig.isClick) {
					AppConfig.isClick = true
					// A subscriber, a free work (accessFlag 0) or a limit-free work opens
					// directly; anything else shows the unlock dialog.
					if (UserAgent.getInstance(adapter.activity).isSubscribe || work.accessFlag == 0 || RemoteDataSource.isLimitFree(work)) {
						MyTrackEvent.pos = work.name
						ColorActivity.show(adapter.activity, work)
					} else {
						showUnlockDialog(adapter.activity, work)
					}
				}
			}

			private fun onUnlockAllClick(adapter: BannersAdapter, view: View?) {
				SubscribeActivity.show(adapter.activity, ref = SubscribeActivity.Ref.TOP_BANNER)
			}

			private fun onNewThemeClick(adapter: BannersAdapter, view: View?) {
				Log.d("LDJ", "111")
				if (!AppConfig.isClick) {
					AppConfig.isClick = true
					// stopTime cancels auto-scroll on the instance returned by getInstance before
					// the theme screen opens.
					stopTime()
					ThemeActivity.show(adapter.activity, adapter.getLatestTheme().id!!)
				}
			}

			/**
			 * Requires the host activity to be a MainActivity, since it is cast before
			 * launchBuyNoAd.
			 */
			private fun onRemoveAdsClick(adapter: BannersAdapter, view: View?) {
				(adapter.activity as MainActivity).launchBuyNoAd(SubscribeActivity.Ref.TOP_BANNER)
			}

			private fun onFeaturedChanged(work: Work?) {
				if (work != null) onChanged(work)
			}
		}

		/**
		 * Page 0 lists all new works, page 1 lists the themes, and page p from 2 on lists the
		 * works of themes[p − 2]. Each page is a grid RecyclerView wrapped in NativeAdWrapAdapter.
		 */
		private class ThemePagerAdapter(
			private val activity: AppCompatActivity,
			private val themes: List<Theme>,
			private val hasFeatured: Boolean
		) :
			PagerAdapter() {
			private val headerCount = 2
			/**
			 * Shared only by the work pages, so their grids reuse each other's item views; the
			 * theme page keeps its own.
			 */
			private val recycledPool = RecyclerView.RecycledViewPool()
			private val noAd = UserAgent.getInstance(activity).isNoAd

			/**
			 * The ad wrapper is unwrapped first, so the inner BaseWorkAdapter is disposed before
			 * its view leaves the container.
			 */
			override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
				var adapter: RecyclerView.Adapter<*>? = (obj as RecyclerView).adapter
				if (adapter is NativeAdWrapAdapter) adapter = adapter.adapter
				if (adapter is BaseWorkAdapter<*>) adapter.dispose()
				container.removeView(obj as View)
			}

			override fun getCount(): Int {
				return themes.size + headerCount
			}

			override fun getPageTitle(position: Int): CharSequence? {
				return when (position) {
					0 -> {
						activity.getString(R.string.all)
					}
					1 -> {
						activity.getString(R.string.theme)
					}
					else -> {
						themes[position- headerCount].name.toLocal()
					}
				}
			}

			override fun instantiateItem(container: ViewGroup, position: Int): Any {
				val inflater = LayoutInflater.from(container.context)
				val view = inflater.inflate(R.layout.item_more_recyclerview, container, false)
						 as RecyclerView
				view.layoutManager = GridLayoutManager(container.context,
					view.resources.getInteger(R.integer.span_count))

				if (position == 1) {
					view.adapter = ThemesAdapter(activity).let {
						NativeAdWrapAdapter.Builder(activity, it, R.layout.item_ad2).create()
					}
				} else {
					val key = if (position == 0) "" else themes[position - headerCount].keyName

					// Page 0 reads all new works; other pages read by the theme's keyName.
					// updateTopNew is true only for page 0.
					val liveData = if (position == 0) AppDatabase.getInstance(
						view.context
					).workDao().getAllNew() else AppDatabase.getInstance(
						view.context
					).workDao().findByKey(key)

					view.adapter = ThemeWorkAdapter(activity, liveData, position == 0).let {
						NativeAdWrapAdapter.Builder(activity, it, R.layout.item_ad2).create()
					}
					view.setRecycledViewPool(recycledPool)
				}
				container.addView(view)
				return view
			}

			/**
			 * instantiateItem returns the page's RecyclerView itself, so an identity check is
			 * enough.
			 */
			override fun isViewFromObject(view: View, obj: Any): Boolean {
				return obj === view
			}
		}

		private class ThemesAdapter(context: Context) : RecyclerView.Adapter<ThemesAdapter.ViewHolder>() {

			/**
			 * The themes are read once, at construction; the list does not change while the
			 * adapter lives.
			 */
			private val themes = AppDatabase.getInstance(context).themeDao().getThemes(Int.MAX_VALUE)

			override fun onBindViewHolder(holder: ViewHolder, position: Int) {
				val context = holder.itemView.context
				// The listener captures the position at bind time and passes it to
				// openThemeOnClick.
				holder.itemView.setOnClickListener { view: View ->
					openThemeOnClick(
						context, this, position, view
					)
				}
				val theme = themes[position]
				holder.im.setImageURI(theme.thumbUri.toUri())
				holder.name.text = theme.name.toLocal()
			}

			override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
				val v = LayoutInflater.from(parent.context)
					.inflate(R.layout.item_themes_picture, parent, false)
				return ViewHolder(v)
			}

			override fun getItemCount(): Int {
				return themes.size
			}

			internal class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
				val im: ImageView
				val name: TextView

				init {
					im = itemView.findViewById(R.id.im)
					name = itemView.findViewById(R.id.name)
				}
			}

			companion object {
				/**
				 * Opens ThemeActivity for the theme at that position; the theme's id must be
				 * non-null.
				 */
				private fun openThemeOnClick(context: Context, adapter: ThemesAdapter, position: Int, view: View) {
					ThemeActivity.show(context, adapter.themes[position].id!!)
				}
			}
		}
	}
