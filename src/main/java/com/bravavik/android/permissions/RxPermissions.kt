package com.bravavik.android.permissions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * One result of a permission request.
 */
data class Permission(
    val name: String,
    val granted: Boolean,
    val shouldShowRequestPermissionRationale: Boolean = false
)

/**
 * Runtime permissions as an Observable: requestEach asks through a headless fragment of the
 * context's activity and emits one Permission per name.
 */
class RxPermissions(private val context: Context) {

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Always false below API 23, where revoking by policy cannot be asked about.
     */
    fun isRevoked(permission: String): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            context.packageManager.isPermissionRevokedByPolicy(permission, context.packageName)

    fun requestEach(vararg permissions: String): Observable<Permission> {
        // Without a FragmentActivity nothing is asked. Each name is reported with its current
        // grant state, and the rationale flag is false.
        val activity = context as? FragmentActivity
            ?: return Observable.fromIterable(permissions.map { Permission(it, isGranted(it)) })
        // The fragment is added only on subscription, and each subscription adds its own fragment.
        return Observable.defer {
            val fragment = RequestFragment()
            // commitNow attaches the fragment before requestPermissions runs, which needs an
            // attached fragment.
            activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNow()
            fragment.request(arrayOf(*permissions))
        }
    }

    class RequestFragment : Fragment() {
        private val results = PublishSubject.create<Permission>()

        fun request(permissions: Array<String>): Observable<Permission> {
            @Suppress("DEPRECATION")
            requestPermissions(permissions, REQUEST_CODE)
            return results
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) {
                return
            }
            // A name with no grant result counts as denied.
            permissions.forEachIndexed { i, name ->
                results.onNext(Permission(name, grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED,
                    shouldShowRequestPermissionRationale(name)))
            }
            // After the results the stream completes and the fragment removes itself. Allowing
            // state loss lets the removal run after the activity has saved its state.
            results.onComplete()
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    private companion object {
        const val TAG = "RxPermissions"
        const val REQUEST_CODE = 42
    }
}
