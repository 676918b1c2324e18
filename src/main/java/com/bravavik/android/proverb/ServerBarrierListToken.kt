/*
 * Gives Gson the full generic type of a ServerBarrier list.
 */
package com.bravavik.android.proverb

import com.google.gson.reflect.TypeToken
import com.zm.gameproverb.data.ServerBarrier

import java.util.ArrayList

class ServerBarrierListToken : TypeToken<ArrayList<ServerBarrier>>()
