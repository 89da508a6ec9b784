/*
 * Room database over the Work and Theme tables, kept as one shared instance built on first request
 * and closed on demand; callers get the DAOs from it.
 */
package com.ixtafen.colorbynumber.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [Work::class, Theme::class], version = 5, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    companion object {
        /**
         * Volatile so threads reading outside the lock see a freshly built instance.
         */
        @Volatile
        private var instance: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            instance = instance ?: synchronized(AppDatabase::class) {
                // Checked again under the lock, so two first calls build one database.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java, "db"
                )
                    .allowMainThreadQueries()
                    .build()
            }
            return instance!!
        }

        /**
         * After this, the next getInstance call builds a new database.
         */
        fun destroyInstance() {
            instance?.close()
            instance = null
        }
    }

    abstract fun workDao(): WorkDao
    abstract fun themeDao(): ThemeDao

}
