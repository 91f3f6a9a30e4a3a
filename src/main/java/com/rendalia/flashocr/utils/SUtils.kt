/*
 * Thin wrapper over one private SharedPreferences file, with key constants and typed get/set
 * pairs. Every setter opens the file, writes one value and calls commit. The write is on disk
 * before the setter returns, but it blocks the calling thread. Getters fall back to "", false, 0
 * or 0f when the key is missing, so a stored default cannot be told apart from an absent key.
 * clearAll removes every key in this file only.
 */
package com.rendalia.flashocr.utils

import android.content.Context

object SUtils {

    /**
     * Every accessor here uses this name, so changing it points all reads and writes at a
     * different, empty file.
     */
    const val SHARE_NAME = "flash_ocr_files"

    const val USER = "user"

    const val ACCESS_TOKEN = "access_token"
    const val TOKEN_TYPE = "token_type"

    const val USERID = "userId"
    const val AVATAR = "avatar"
    const val USERNAME = "username"
    const val PASSWORD = "password"
    const val PWID = "pwid"
    const val THEME = "theme"
    const val TIME = "times"
    const val FIRST_ENTER = "first_enter_app"


    /**
     * Unlike the other keys this is a var, so reassigning it changes the key that later reads and
     * writes use.
     */
    var SEND_MESSAGE_ID = "send_max_id"

    const val GAME_ID = "gameId"

    fun setString(context: Context, key: String, value: String) {
        val preferences = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString(key, value)
        // commit is synchronous; its success flag is ignored.
        editor.commit()
    }

    /**
     * A null context yields "" rather than null. Reading a key stored under another type throws
     * ClassCastException.
     */
    fun getString(context: Context?, key: String?): String? {
        return context?.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE)
                ?.getString(key, "")
                ?: ""
    }

    fun setBool(context: Context, key: String?, value: Boolean) {
        val preferences = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putBoolean(key, value)
        editor.commit()
    }

    /**
     * Unlike getString, this needs a non-null context.
     */
    fun getBool(context: Context, key: String?): Boolean {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE)
                .getBoolean(key, false)
    }

    fun setLong(context: Context, key: String?, value: Long) {
        val preferences = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putLong(key, value)
        editor.commit()
    }

    fun getLong(context: Context, key: String?): Long {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE)
                .getLong(key, 0)
    }

    fun setInt(context: Context, key: String?, value: Int) {
        val preferences = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putInt(key, value)
        editor.commit()
    }

    fun getInt(context: Context, key: String?): Int {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE)
                .getInt(key, 0)
    }
    fun setFloat(context: Context, key: String?, value: Float) {
        val preferences = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putFloat(key, value)
        editor.commit()
    }

    fun getFloat(context: Context, key: String?): Float {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE)
                .getFloat(key, 0f)
    }

    fun clearAll(context: Context) {
        val preferences = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        // clear and commit are chained, so the file is emptied synchronously in one edit.
        editor.clear().commit()
    }


}
