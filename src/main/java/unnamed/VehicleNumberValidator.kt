/*
 * Checks upper-case, space-free vehicle numbers against two extra accepted forms. Both regexes are
 * anchored, so a match must cover the whole string.
 */
package unnamed

/** The vehicle number forms that the search accepts besides the main one. */
object VehicleNumberValidator {
    // State letters, a one-digit district, series letters and the number, e.g. DL3CAB1234.
    private val secondaryPattern = Regex("^[A-Z]{2}[0-9][A-Z]{1,3}[0-9]{1,4}$")

    // State letters, district digits and a four-digit number with no series, e.g. MH121234.
    private val fallbackPattern = Regex("^[A-Z]{2}[0-9]{1,2}[0-9]{4}$")

    /**
     * Lower-case input such as dl3cab1234 fails both checks, because the letter classes allow only
     * A-Z.
     */
    fun matchesSecondaryPattern(number: String) = secondaryPattern.matches(number)

    fun matchesFallbackPattern(number: String) = fallbackPattern.matches(number)
}
