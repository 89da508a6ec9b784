/*
 * Theme table row; isCategory separates category rows from themes, and a null id lets Room
 * generate the key on insert.
 */
package com.ixtafen.colorbynumber.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Theme(
    @PrimaryKey(autoGenerate = true)
    var id: Long?,
    var name: String,
    var keyName: String,
    var isCategory: Boolean,
    var themeUri: String,
    var thumbUri: String,
    var bgColor: String?,
    var createdAt: Long,
    var updatedAt: Long
)
