/*
 * Shows a tabbed screen of picture lists. Page 0 lists new works, page 1 lists every theme, and
 * each later page lists the works of one category from the database. The category list read in
 * onCreate is shared by the pager adapter and updateCurrent, which must agree that category i sits
 * on page i + 2. Callers open the screen through show or showMoreThemes, which put a name in the
 * intent; updateCurrent turns that name into the selected page, both on creation and when a new
 * intent arrives.
 */
package com.ixtafen.colorbynumber

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.ixtafen.colorbynumber.data.AppDatabase
import com.ixtafen.colorbynumber.data.Theme
import com.ixtafen.colorbynumber.data.Work
import com.ixtafen.colorbynumber.databinding.ActivityMoreBinding
import com.ixtafen.nativead.NativeAdWrapAdapter
import com.safedk.android.utils.Logger

class MoreActivity : BaseActivity() {

    private lateinit var binding: ActivityMoreBinding
    private lateinit var data: List<Theme>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val db = AppDatabase.getInstance(this)
        data = db.themeDao().getCategory()
        binding.viewPager.adapter = MorePagerAdapter(this, data)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        updateCurrent()
        // This runs after setupWithViewPager because that call rebuilds the tabs from the adapter,
        // which would drop any custom views set earlier.
        for (i in 0 until binding.tabLayout.tabCount) {
            binding.tabLayout.getTabAt(i)!!.setCustomView(R.layout.more_tab)
        }
        addAdComponent(false, false)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so updateCurrent reads the new extra instead of the one the
        // activity was first started with.
        setIntent(intent)
        updateCurrent()
    }

    // Page 0 is "new", page 1 is the themes list, category pages start at 2
    private fun updateCurrent() {
        // A missing extra leaves the current page unchanged. For example, with categories A, B and
        // C and the name B, the index is 1, so page 3 is selected; an unknown name gives -1 and
        // changes nothing.
        val name = intent.getStringExtra(EXTRA_NAME)
        if (name != null) {
            if (name == THEME_NAME) {
                binding.viewPager.currentItem = 1
            } else {
                val list = data.map { it.name }
                val index = list.indexOf(name)
                if (index >= 0) {
                    binding.viewPager.currentItem = index + 2
                }
            }
        }
    }

    override fun onBackPressed() {
        MainActivity.showAd = true
        super.onBackPressed()
    }

    private class MorePagerAdapter(private val activity: AppCompatActivity, private val themes: List<Theme>) : PagerAdapter() {

        /**
         * Only the work-list pages share this pool, so their item views can be reused across
         * pages; the themes page does not use it.
         */
        private val recycledViewPool = RecyclerView.RecycledViewPool()
        private val noAd = UserAgent.getInstance(activity).isNoAd()

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The layout's root must be a RecyclerView, because it is cast directly. The same view
            // is added to the container and returned as the page key, which isViewFromObject
            // relies on.
            val view = LayoutInflater.from(container.context).inflate(R.layout.item_more_recyclerview, container, false)
            val recyclerView = view as RecyclerView
            val context = container.context
            val spanCount = recyclerView.resources.getInteger(R.integer.span_count)
            recyclerView.layoutManager = GridLayoutManager(context, spanCount)
            if (position == 1) {
                val themesAdapter = ThemesAdapter(activity)
                recyclerView.adapter = NativeAdWrapAdapter.Builder(activity, themesAdapter, R.layout.item_ad2).create()
            } else {
                // Page 0 observes all new works; page n, from 2 up, observes the works whose key
                // matches themes[n - 2].keyName.
                val liveData = if (position == 0) {
                    AppDatabase.getInstance(recyclerView.context).workDao().getAllNew()
                } else {
                    AppDatabase.getInstance(recyclerView.context).workDao().findByKey(themes[position - 2].keyName)
                }
                val worksAdapter = WorkListAdapter(activity, liveData)
                recyclerView.adapter = NativeAdWrapAdapter.Builder(activity, worksAdapter, R.layout.item_ad2).create()
                recyclerView.setRecycledViewPool(recycledViewPool)
            }
            container.addView(recyclerView)
            return recyclerView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Every page wraps its list adapter in NativeAdWrapAdapter, so the wrapper is
            // unwrapped first to reach a BaseWorkAdapter and dispose it. The themes page's adapter
            // is not a BaseWorkAdapter, so its view is only removed.
            var adapter = (`object` as RecyclerView).adapter
            if (adapter is NativeAdWrapAdapter) {
                adapter = adapter.adapter
            }
            if (adapter is BaseWorkAdapter<*>) {
                adapter.dispose()
            }
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            // Two fixed pages plus one per category; this must match the offset of 2 used in
            // instantiateItem, getPageTitle and updateCurrent.
            return 2 + themes.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> activity.getString(R.string.new_1)
                1 -> activity.getString(R.string.theme)
                else -> toLocal(themes[position - 2].name)
            }
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return obj == view
        }
    }

    private class WorkListAdapter(context: AppCompatActivity, liveData: LiveData<List<Work>>) : BaseWorkAdapter<BaseWorkAdapter.ViewHolder>(context, liveData) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseWorkAdapter.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_more_picture, parent, false)
            return BaseWorkAdapter.ViewHolder(view)
        }
    }

    private class ThemesAdapter(context: Context) : RecyclerView.Adapter<ThemesAdapter.ViewHolder>() {

        /**
         * All themes are read once when the adapter is built, on the calling thread, by passing
         * Int.MAX_VALUE to getThemes.
         */
        private val themes: List<Theme> = AppDatabase.getInstance(context).themeDao().getThemes(Int.MAX_VALUE)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_themes_picture, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val context = holder.itemView.context
            // The listener captures the position at bind time. openTheme uses that position to
            // find the theme, which works because this list never changes after construction.
            holder.itemView.setOnClickListener { view -> openTheme(context, this@ThemesAdapter, position, view) }
            val theme = themes[position]
            holder.im.setImageURI(toUri(theme.thumbUri))
            holder.name.text = theme.name
        }

        override fun getItemCount(): Int {
            return themes.size
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val im: ImageView
            val name: TextView

            init {
                im = itemView.findViewById(R.id.im)
                name = itemView.findViewById(R.id.name)
            }
        }

        companion object {

            fun openTheme(context: Context, adapter: ThemesAdapter, position: Int, view: View) {
                ThemeActivity.show(context, adapter.themes[position].id!!)
            }
        }
    }

    companion object {
        private const val EXTRA_NAME = "EXTRA_NAME"
        private const val THEME_NAME = "THEME_NAME"

        /**
         * Passes THEME_NAME, a fixed marker that updateCurrent maps to the themes page rather than
         * to a category.
         */
        fun showMoreThemes(context: Context) {
            show(context, THEME_NAME)
        }

        /**
         * name is matched against Theme.name in updateCurrent; a name that matches nothing opens
         * the screen on page 0.
         */
        fun show(context: Context, name: String) {
            val intent = Intent(context, MoreActivity::class.java).putExtra(EXTRA_NAME, name)
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            context.startActivity(intent)
        }
    }
}
