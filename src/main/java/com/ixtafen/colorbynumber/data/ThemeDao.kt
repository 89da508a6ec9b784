/*
 * Room queries over the Theme table: ordinary themes (isCategory 0) come back newest first,
 * categories sorted by name, and rows can be counted by name or key.
 */
package com.ixtafen.colorbynumber.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface ThemeDao {

    /**
     * With the default limit of 10, 25 theme rows yield the 10 newest by createdAt.
     */
    @Query("SELECT * from Theme where isCategory = 0 ORDER BY createdAt DESC limit :limit")
    fun getThemes(limit: Int = 10): List<Theme>

    @Query("SELECT * from Theme where isCategory = 1 ORDER BY name ASC")
    fun getCategory(): List<Theme>

    /**
     * Matches thumbUri values starting with asset; SQLite LIKE ignores ASCII case.
     */
    @Query("SELECT * from Theme where thumbUri LIKE \"asset%\"")
    fun getAllLocal(): List<Theme>

    @Query("SELECT COUNT(name) from Theme where name = :name")
    fun getCountByName(name: String): Long

    @Query("SELECT COUNT(name) from Theme where keyName = :key")
    fun getCountByKey(key: String): Long

    @Query("SELECT * from Theme")
    fun getAll(): List<Theme>

    @Query("SELECT * from Theme where id = :id limit 1")
    fun findById(id: Long): Theme

    /**
     * REPLACE overwrites an existing row with the same id instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(theme: List<Theme>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(theme: Theme): Long

    @Delete
    fun deleteAll(themes: List<Theme>)

    @Update
    fun updateAll(themes: List<Theme>)

    @Query("SELECT * from Theme where isCategory = 0 ORDER BY createdAt DESC limit 1")
    fun getLatestTheme(): Theme

}
