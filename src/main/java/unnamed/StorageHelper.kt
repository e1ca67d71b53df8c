/*
 * Every call reads the whole array from the "storage" preferences, changes it and writes it back
 * whole. Writes use apply, so they reach disk later. A fresh install reads as an empty array.
 */
package unnamed

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/** The recent searches, one JSON array in SharedPreferences, and the stored ad-free flag. */
class StorageHelper {
    private fun preferences(context: Context) = context.getSharedPreferences("storage", Context.MODE_PRIVATE)

    fun getRecentSearches(context: Context) = JSONArray(preferences(context).getString("recent_searches", "[]"))

    fun getSearches(context: Context) = getRecentSearches(context)

    /** Adds a search last, so the newest is at the end. */
    fun addSearch(search: JSONObject, context: Context) {
        // Nothing is deduplicated: searching the same number twice stores two entries.
        preferences(context).edit().putString("recent_searches", getRecentSearches(context).put(search).toString()).apply()
    }

    fun removeRecentSearch(regNo: String, context: Context) {
        val searches = getRecentSearches(context)
        val kept = JSONArray()
        for (i in 0 until searches.length()) {
            // Every entry with that reg_no is removed; entries that are not objects are kept.
            if (searches.optJSONObject(i)?.optString("reg_no") != regNo) kept.put(searches.get(i))
        }
        preferences(context).edit().putString("recent_searches", kept.toString()).apply()
    }

    /** Nothing in the app sets the flag: there is no purchase flow. */
    fun isAdFree(context: Context) = preferences(context).getBoolean("ad_free", false)

    companion object {
        // One shared instance, reachable from Java as a field or through getInstance.
        @JvmField
        val instance = StorageHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}

typealias RecentSearchManager = StorageHelper
