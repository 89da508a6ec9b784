/*
 * Room data access for Work rows, used by the dialogs and helpers that read and save works.
 * Queries returning LiveData keep the lists up to date as rows change, while the plain queries run
 * once and return their result directly.
 */
package com.ixtafen.colorbynumber.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface WorkDao {
    /**
     * Lists works that have a snapshot, most recently changed first; reset or cleanUp clearing
     * snapshotPath removes a row from this list.
     */
    @Query("SELECT * from Work where snapshotPath IS NOT NULL ORDER BY updatedAt DESC")
    fun getMyWorks(): LiveData<List<Work>>

    @Query("SELECT * from Work where showInMyWorkOnly = 0 and category IS NOT NULL ORDER BY createdAt DESC")
    fun getAllNew(): LiveData<List<Work>>
    /**
     * Returns the row with the largest onlineUpdatedAt, or null when the table is empty.
     */
    @Query("SELECT * from Work ORDER BY onlineUpdatedAt DESC limit 1")
    fun getNewest(): Work?

    @Query("SELECT * from Work where showInMyWorkOnly = 0 and category IS NOT NULL ORDER BY createdAt DESC limit 8")
    fun getNew(): LiveData<List<Work>>

    @Query("SELECT * from Work where category = 'Featured' ORDER BY createdAt DESC limit 1")
    fun getLatestFeature(): LiveData<Work>

    @Query("SELECT * from Work where liked = 1 ORDER BY updatedAt DESC")
    fun getLikedWorks(): LiveData<List<Work>>

    @Query("SELECT COUNT(name) from Work where name = :name")
    fun countOf(name: String): Long

    @Query("SELECT * from Work where name = :name")
    fun findByNameNoLimit(name: String): List<Work>

    /**
     * Copies share their source's name, so this picks the most recently updated row of that name.
     */
    @Query("SELECT * from Work where name = :name ORDER BY updatedAt DESC limit 1")
    fun findByName(name: String): Work?

    @Query("SELECT * from Work where themeOrCategoryKey = :key and showInMyWorkOnly = 0 ORDER BY createdAt DESC")
    fun findByKey(key: String): LiveData<List<Work>>

    @Query("SELECT * from Work where thumbUri LIKE \"asset%\"")
    fun getAllLocal(): List<Work>

    /**
     * namePrefix is used as a LIKE pattern, so the caller supplies any wildcard.
     */
    @Query("SELECT * from Work where name like :namePrefix and accessFlag = 1 limit 1")
    fun getTodayFree(namePrefix: String): Work?

    @Query("SELECT * from Work where id = :id limit 1")
    fun findById(id: Long): Work

    /**
     * REPLACE overwrites a row with the same id; a null id inserts a new row, and the row id is
     * returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(work: Work): Long

    @Query("SELECT * from Work")
    fun getAll(): List<Work>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(works: List<Work>)

    @Delete
    fun delete(work: Work)

    @Update
    fun update(work: Work)

    @Update
    fun updateAll(works: List<Work>)
}
