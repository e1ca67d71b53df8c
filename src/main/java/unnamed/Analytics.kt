/*
 * Analytics.track and SearchTracker.track both lead to EventLogger, which writes each event to
 * Logcat at info level.
 */
package unnamed

import android.util.Log

/** An analytics event: a name and its attributes. */
class AnalyticsEvent(val name: String) {
    /**
     * Insertion order is kept, so the log lists attributes as they were put; a repeated key
     * replaces its value.
     */
    val attributes = LinkedHashMap<String, String>()

    fun putAttribute(key: String, value: String) {
        attributes[key] = value
    }
}

typealias TrackingEvent = AnalyticsEvent

/** Writes each event to the log, under the tag "Analytics". */
object EventLogger {
    fun logEvent(event: AnalyticsEvent) {
        Log.i("Analytics", event.name + " " + event.attributes)
    }
}

object Analytics {
    fun track(event: TrackingEvent) = EventLogger.logEvent(event)
}

/** Records each search that starts from the home screen. */
object SearchTracker {
    fun track() = EventLogger.logEvent(AnalyticsEvent("Search"))
}
