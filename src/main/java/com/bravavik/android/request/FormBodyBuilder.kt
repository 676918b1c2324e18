package com.bravavik.android.request

import okhttp3.FormBody
import okhttp3.RequestBody

/**
 * Builds a form-encoded request body from name/value pairs.
 */
class FormBodyBuilder {
    private val builder = FormBody.Builder()

    /**
     * The value goes in as its toString(), and the call returns this so calls can be chained.
     */
    fun add(name: String, value: Any): FormBodyBuilder {
        builder.add(name, value.toString())
        return this
    }

    fun build(): RequestBody = builder.build()
}
