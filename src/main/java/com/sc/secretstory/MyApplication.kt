package com.sc.secretstory

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * Holds the logged-in user's id and session cookie. Both are kept in shared preferences, so they
 * survive a restart until logout clears them.
 */
class MyApplication : Application() {

    private val preferences: SharedPreferences
        get() = getSharedPreferences("session", Context.MODE_PRIVATE)

    var ds_user_id: String?
        get() = preferences.getString("ds_user_id", null)
        set(value) = preferences.edit().putString("ds_user_id", value).apply()

    var sessionId: String?
        get() = preferences.getString("sessionId", null)
        set(value) = preferences.edit().putString("sessionId", value).apply()

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        var instance: MyApplication? = null
    }
}
