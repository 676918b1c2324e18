/*
 * Declares an empty ViewModel with no state or methods of its own.
 */
package com.zm.sport_zy.model

import androidx.lifecycle.ViewModel

class HwJzViewModel : ViewModel()
