/*
 * Bundles WeatherModel entries with sunrise and sunset strings; temperatures default to 0.
 */
package entity

data class DayHourEntity(val data: List<WeatherModel>, val sunrise: String, val sunset: String, val min_temp :Int = 0, val max_temp :Int = 0)
