package entity

/** A weather entry's two degrees as the widgets show them. */
interface IBaseWeatherData {
    fun getHighDegree(): Int
    fun getLowDegree(): Int
}
