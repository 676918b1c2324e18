package configs

import android.content.Context
import android.content.SharedPreferences
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ys.peaswalk.R
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import service.OnBottomNavigationSelected

/** The main screen's route. */
const val APP_MAIN = "/app/index"

/**
 * The server's base URL: the system property "app.base_url" when set, else the api_base_url
 * setting.
 */
fun baseUrl(): String =
    System.getProperty("app.base_url") ?: Kue.kue.context.getString(R.string.api_base_url)

/** The server's web pages. */
object H5 {
    // Each get() reads baseUrl again, so a changed system property applies to later reads.
    val USER_BMI_URL get() = baseUrl() + "h5/bmi"
    val FEEDBACK_URL get() = baseUrl() + "h5/feedback"
    val REFECT_URL get() = baseUrl() + "h5/reflect"
    val WIDGEGUIDE_URL get() = baseUrl() + "h5/widget_guide"
}

/**
 * All three accessors open the same kue_sp file.
 */
fun Kue.getSp(): SharedPreferences = context.getSharedPreferences("kue_sp", Context.MODE_PRIVATE)

/**
 * The extension also compiles to a static getSp(Kue); this name keeps the two JVM signatures
 * apart.
 */
@JvmName("getSpOf")
fun getSp(kue: Kue): SharedPreferences = kue.getSp()

val Kue.sp: SharedPreferences
    /**
     * The getter would compile to getSp(Kue) too, so it is renamed.
     */
    @JvmName("spOf") get() = getSp()

/** A tab path ("/…/index") switches the main screen's tab; any other uri is pushed. */
fun pushJumpRouterByUrl(selected: OnBottomNavigationSelected, url: String) {
    // The query is cut before matching: "/a/index?x=1" switches to the "/a/index" tab and drops
    // it; pushed urls keep theirs.
    val path = url.split("?")[0]
    if (path.endsWith("/index")) selected.switchFragment(path) else KueRouter.pushUri(url)
}

/** Loads a url or drawable id into the view, with corners of the given radius. */
fun ImageView.load(model: Any?, placeholder: Int? = null, error: Int? = null, round: Float = 0f) {
    var request = Glide.with(this).load(model)
    placeholder?.let { request = request.placeholder(it) }
    error?.let { request = request.error(it) }
    // The radius is truncated to whole pixels, e.g. 8.7 gives 8.
    if (round > 0) request = request.transform(RoundedCorners(round.toInt()))
    request.into(this)
}
