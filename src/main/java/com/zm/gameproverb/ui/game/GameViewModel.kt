/*
 * Game screen view model that sends requests to the question service from viewModelScope
 * coroutines: help counts, stage loading, answer checks and lucky-bag rewards. Stage data and coin
 * values reach the UI through LiveData via postValue, while help counts and answer results go to
 * caller callbacks. Each request runs inside runCatching, and a response counts as success only
 * when error_code is 0.
 */
package com.zm.gameproverb.ui.game

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.bravavik.android.proverb.BarrierConverter
import com.bravavik.android.quiz2.QuestionApi
import com.bravavik.android.request.FormBodyBuilder
import com.zm.common.base.BaseViewModel
import com.zm.common.utils.ToastUtils
import com.zm.gameproverb.data.Barrier
import com.zm.gameproverb.data.CheckAnswer
import http.BaseTokenApi

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.launch

class GameViewModel : BaseViewModel() {
    /**
     * Built on first use; SYNCHRONIZED means concurrent first accesses share one instance.
     */
    private val apiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BaseTokenApi.INSTANCE.getApi(QuestionApi::class.java, "https://api.example/")
    }

    var barrier = MutableLiveData<Barrier>()
    var coin = MutableLiveData<Int>()

    /**
     * Type 1 only reads the count; any other type calls addHelpNum. For type 2 the callback waits
     * for a follow-up type-1 query, so it receives the count after the add. A thrown exception or
     * a nonzero error_code never invokes the callback, and no error is logged here.
     */
    fun getHelpNum(type: Int, callback: (data:Int) -> Unit = {}){
        viewModelScope.launch {
            runCatching {
                if(type == 1){
                    apiService.getHelpNum()
                } else {
                    apiService.addHelpNum()
                }
            }.onSuccess {
                if (it?.error_code == 0){
                    if (type == 2){
                        // query again with type 1 to get the count
                        getHelpNum(1,callback)
                    }else{
                        callback.invoke(it.data.help_num)
                    }
                }
            }
        }
    }

    fun questionInfo(id:Int){
        viewModelScope.launch {
            runCatching {
                apiService.getQuestInfo(FormBodyBuilder().add("question_num", id).build())
            }.onSuccess {
                if (it?.error_code == 0){
                    // postValue is used because the result can arrive off the main thread; several
                    // quick posts may collapse so observers see only the latest barrier.
                    // A stage without usable questions converts to null and is not posted
                    BarrierConverter.toBarrier(it.data)?.let { level -> barrier.postValue(level) }
                }
            }.onFailure {
                Log.d("error","e=$it")
            }
        }
    }
    /**
     * use_item is sent as the form field "type". On a nonzero error_code the server's
     * error_message is toasted and the callback is not invoked.
     */
    fun checkAnswer(id: Int,answer:String,use_item:Int,callback:(data: CheckAnswer) -> Unit){
        viewModelScope.launch {
            runCatching {
                apiService.checkAnswer(FormBodyBuilder().add("id",id).add("answer",answer).add("type",use_item).build())
            }.onSuccess {
                if (it?.error_code == 0){
                    callback.invoke(it.data)
                }else{
                    ToastUtils.toast(it?.error_message)
                }
            }.onFailure {
                Log.d("error","e=$it")
            }
        }
    }

    fun receiveLuckyBag(){
        viewModelScope.launch {
            runCatching {
                apiService.receiveLuckyBag()
            }.onSuccess {
                if (it?.error_code == 0){
                    // The coin value from the server is posted as it stands, with no local
                    // arithmetic.
                    coin.postValue(it.data.coin)
                }
            }.onFailure {
                Log.d("error","e=$it")
            }
        }
    }

}
