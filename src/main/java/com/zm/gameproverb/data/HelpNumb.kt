/*
 * Single-field payload holding the help_num count.
 */
package com.zm.gameproverb.data

data class HelpNumb( val help_num: Int)
