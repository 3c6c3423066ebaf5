/*
 * Forwards each JSON object from the stream to a bridge message as a string, and reports stream
 * errors through setError.
 */
package app.jsbridge2

import app.rx.ioToMain
import com.google.gson.JsonObject
import com.midaza.android.framework.jsbridge.JsBridge
import io.reactivex.rxjava3.core.Observable

fun Observable<JsonObject>.pipeJsonToResult(cmd: JsBridge.JsMessage): Observable<String> {
    return ioToMain()
            .map { it.toString() }
            .doOnNext { cmd.setResult(it) }
            .doOnError{
                cmd.setError(it.message)
            }
}
