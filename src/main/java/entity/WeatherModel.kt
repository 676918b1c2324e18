/*
 * Holds one weather record whose filled fields decide its kind: a calendar day, an hour, or
 * otherwise an air-quality reading, and both degree getters use the same three-way choice.
 */
package entity

class WeatherModel(
    val weather_hour: String = "",//小时气象时间（时）
    val weather: String = "",//天气现象字符
    val temperature: Int = 0,//气温(℃)
    val air_quality: Int = -1,//空气质量指数AQI值
    val weather_date: String = "",//天气时间
    val week: String = "",//星期几
    val date: String = "",//日期
    val day_weather: String = "",//白天天气
    val night_weather: String = "",//晚上天气
    val max_temperature: Int = 0,//最高气温(℃)
    val min_temperature: Int = 0,//最低气温(℃)
    val wind: String? = "",//风向
    val wind_speed: String = "",//风速
    val air_level: String = "",//空气质量等级
) : IBaseWeatherData {

    /**
     * A non-empty week wins even if the hour fields are set, and with nothing filled both getters
     * return air_quality's default of -1.
     */
    override fun getHighDegree(): Int = if (week.isNotEmpty()) {//日历的天气时间显示为最大和最小温度
        max_temperature
    } else if (weather_hour.isNotEmpty() && weather.isNotEmpty()) {//小时天气
        temperature
    } else {//其它的展示空气质量
        air_quality
    }

    override fun getLowDegree(): Int = if (week.isNotEmpty()) {//日历的天气时间显示为最大和最小温度
        min_temperature
    } else if (weather_hour.isNotEmpty() && weather.isNotEmpty()) {//小时天气
        temperature
    } else {//其它的展示空气质量
        air_quality
    }

}
