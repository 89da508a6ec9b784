package com.ixtafen.colorbynumber.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null id lets Room generate one on insert. Names are not unique, so several rows may share one.
 */
@Entity
data class Work(@PrimaryKey(autoGenerate = true) var id: Long?, var name: String, var theme: String?, var category: String?, var themeOrCategoryKey: String?, var thumbUri: String?, var artUri: String?, var indexUri: String?, var colorUri: String?, var configUri: String?, var snapshotPath: String?, var paintPath: String?, var operateOrder: String?, var changeColors: String?, var doneColors: String?, var showInMyWorkOnly: Boolean, var fixMinRadius: Boolean, var liked: Boolean, var accessFlag: Int, var unlockFlags: Int, var createdAt: Long, var updatedAt: Long, var onlineUpdatedAt: Long)
