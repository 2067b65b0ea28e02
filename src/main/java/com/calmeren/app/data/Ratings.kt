/*
 * Keeps one star count per trip id in the "ratings" preferences file. get returns 0 for an unrated
 * trip, and set stores any integer unchecked.
 */
package com.calmeren.app.data

import android.content.Context

/** Stores the user's own star rating per trip on this device. */
object Ratings {
    private const val FILE = "ratings"

    fun get(context: Context, tripId: String): Int =
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(tripId, 0)

    fun set(context: Context, tripId: String, stars: Int) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(tripId, stars).apply()
    }
}
