package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zm.common.Kue
import configs.get
import configs.getHttp
import entity.CalendarEntity
import entity.DayHourEntity
import entity.WidgetCheckEntity

/**
 * Server data for the home widgets; each LiveData asks the server once, on first use.
 */
object WeatherRepository {
    val instance get() = this

    val widgetCheck: LiveData<WidgetCheckEntity> by lazy { fetch("common/widget/check", WidgetCheckEntity::class.java) }

    val calendar: LiveData<CalendarEntity> by lazy { fetch("common/calendar/info", CalendarEntity::class.java) }

    fun getYellowCalendar() = fetch("common/calendar/info", CalendarEntity::class.java)

    fun getWeather15Data(city: String) =
        fetch("common/weather/info", DayHourEntity::class.java, mapOf("city" to city))

    fun loadDayHour(city: String, target: MutableLiveData<DayHourEntity>) {
        fetch("common/weather/info", DayHourEntity::class.java, mapOf("city" to city), target)
    }

    private fun <T> fetch(
        path: String,
        clazz: Class<T>,
        params: Map<String, Any?> = emptyMap(),
        target: MutableLiveData<T> = MutableLiveData(),
    ): LiveData<T> {
        getHttp(Kue.kue).post {
            url = path
            data = params
            then { response -> response.get(clazz)?.let { target.postValue(it) } }
        }
        return target
    }
}
