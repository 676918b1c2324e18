package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zm.common.Kue
import configs.get
import configs.getHttp
import entity.CalendarEntity
import entity.WidgetCheckEntity

/**
 * Server data for the home widgets; each LiveData asks the server once, on first use.
 */
object WeatherRepository {
    val instance get() = this

    val widgetCheck: LiveData<WidgetCheckEntity> by lazy { fetch("common/widget/check", WidgetCheckEntity::class.java) }

    val calendar: LiveData<CalendarEntity> by lazy { fetch("common/calendar/info", CalendarEntity::class.java) }

    private fun <T> fetch(path: String, clazz: Class<T>): LiveData<T> {
        val data = MutableLiveData<T>()
        getHttp(Kue.kue).post {
            url = path
            then { response -> response.get(clazz)?.let { data.postValue(it) } }
        }
        return data
    }
}
