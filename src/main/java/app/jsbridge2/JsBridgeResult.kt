/*
 * Extension helpers that give a JsBridge message its result in one shared shape: a "code" field
 * for success or error, plus either an optional "message" or a nested "result". The helpers that
 * build Bundles all start from createBundle, while setJsonResult serialises an object to JSON and
 * wraps it in a JSONObject instead.
 */
package app.jsbridge2

import android.os.Bundle
import app.json.JsonUtils
import com.midaza.android.framework.jsbridge.JsBridge
import org.json.JSONException
import org.json.JSONObject
import textextensions.isNotNullOrEmpty
import textextensions.orEmpty

const val SUCCESS_CODE = "00000"

const val ERROR_CODE = "99999"

private fun createBundle(code: String, message: String?): Bundle {
    val bundle = Bundle()
    bundle.putString("code", code)
    // A null or empty message is left out entirely rather than stored as a blank value.
    if (message.isNotNullOrEmpty()) {
        bundle.putString("message", message)
    }
    return bundle
}

/**
 * Passes no usable message, so the success bundle holds only the code.
 */
private fun successBundle() = createBundle(SUCCESS_CODE, "")


fun JsBridge.JsMessage.setError(message: String?) = setResultWithCode(ERROR_CODE, message)

fun JsBridge.JsMessage.setResultWithCode(code: String, message: String?) {
    setResult(createBundle(code, message))
}

fun JsBridge.JsMessage.setSuccess() = setResult(successBundle())

fun JsBridge.JsMessage.setJsonResult(any: Any) {
    setJsonString(JsonUtils.toJson(any))
}

fun JsBridge.JsMessage.setJsonString(jsonStr: String) {
    try {
        val json = JSONObject()
        // Parsing first means an invalid or non-object JSON string throws before any result is
        // set.
        val result = JSONObject(jsonStr)

        json.put("code", SUCCESS_CODE)
        json.put("result", result)

        setResult(json)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
}

fun JsBridge.JsMessage.setIntResult(key: String, value: Int) {
    val bundle = successBundle()

    val resultBundle = Bundle()
    resultBundle.putInt(key, value)
    bundle.putBundle("result", resultBundle)

    setResult(bundle)
}

fun JsBridge.JsMessage.setStringResult(key: String, value: String?) {
    val bundle = successBundle()

    val resultBundle = Bundle()
    resultBundle.putString(key, value.orEmpty())
    bundle.putBundle("result", resultBundle)

    setResult(bundle)
}

fun JsBridge.JsMessage.setBooleanResult(key: String, value: Boolean) {
    val bundle = successBundle()

    val resultBundle = Bundle()
    resultBundle.putBoolean(key, value)
    bundle.putBundle("result", resultBundle)

    setResult(bundle)
}
