@file:JvmName("AppDatabaseKt")

package com.dorrevik.englisharticle.database

/**
 * File name of the Room database. Changing it opens a new, empty database.
 */
const val DATABASE_NAME = "wyp_english_article"
