/*
 * Gives Gson the full generic type of a string list.
 */
package com.bravavik.android.proverb

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class StringListToken : TypeToken<ArrayList<String>>()
