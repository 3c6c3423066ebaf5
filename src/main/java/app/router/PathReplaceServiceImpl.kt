/*
 * ARouter path replacement service. String paths that start with http are turned into router-style
 * paths by adding a leading slash. URIs that start with http are wrapped as the web_url parameter
 * of "/web/main". URIs whose path contains the subway prefix have that prefix stripped.
 */
package app.router

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.PathReplaceService
import textextensions.orEmpty

/**
 * 以 http 开头的地址前加 /，或转向 web 页面
 */
@Route(path = "/arouterservice/pathreplace")
class PathReplaceServiceImpl : PathReplaceService {

    companion object {

        const val subwayPathPrefix = "/subway/dazhou"
    }

    override fun init(context: Context) = Unit

    override fun forString(path: String): String {
        val tmp = path.lowercase().run {
            if (startsWith("http")) "/$path" else path
        }
        return tmp
    }

    override fun forUri(uri: Uri): Uri {
        if (uri.toString().orEmpty().lowercase().startsWith("http")) {
            val builder = Uri.parse("/web/main").buildUpon()
            // The whole original URI, including its query, becomes the web_url value.
            builder.appendQueryParameter("web_url", uri.toString())
            return builder.build()
        }
        //工程内路由
        if (uri.path.orEmpty().contains(subwayPathPrefix)) {
            val tmp = uri.toString().replace(subwayPathPrefix, "")
            return Uri.parse(tmp)
        }
        return uri
    }
}
