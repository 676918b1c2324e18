/*
 * Empty ViewModel base that the activity and fragment bases use as their VM bound.
 */
package com.zm.common.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
}
