/*
 * Concrete, member-less BaseViewModel usable as a VM type argument.
 */
package com.zm.common.base

class NoViewModel : BaseViewModel() {
}
