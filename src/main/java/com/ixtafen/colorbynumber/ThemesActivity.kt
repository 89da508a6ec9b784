/*
 * Shows every theme from the local database as a two-column grid of thumbnails with names. Tapping
 * a cell starts ThemeActivity for that theme's id. The adapter reads the theme list once, when it
 * is created, so the grid reflects the database as it was when the screen opened.
 */
package com.ixtafen.colorbynumber

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixtafen.colorbynumber.data.AppDatabase
import com.ixtafen.colorbynumber.databinding.ActivityThemesBinding

class ThemesActivity : BaseActivity() {
    private lateinit var binding: ActivityThemesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityThemesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.adapter = Adapter(this)

        addAdComponent(false, false)
    }

    private class Adapter(context: Context) : RecyclerView.Adapter<Adapter.ViewHolder>() {
        /**
         * Loaded a single time; the item count, binding and clicks all index this same list.
         */
        private val themes = AppDatabase.getInstance(context).themeDao().getThemes()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_themes_picture, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val context = holder.itemView.context
            // The listener captures the position passed in at bind time, so rebinding a recycled
            // holder replaces it.
            holder.itemView.setOnClickListener { v -> openTheme(context, this, position, v) }
            val item = themes[position]
            holder.im.setImageURI(item.thumbUri.toUri())
            holder.name.text = item.name
        }

        override fun getItemCount(): Int {
            return themes.size
        }

        private fun openTheme(context: Context, adapter: Adapter, position: Int, v: View?) {
            // The non-null assertion throws if this theme's id is null.
            val id = adapter.themes[position].id!!
            ThemeActivity.show(context, id)
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Child views are looked up once per inflated row, so binding does no view searches.
             */
            val im: ImageView = itemView.findViewById(R.id.im)
            val name: TextView = itemView.findViewById(R.id.name)
        }
    }
}
