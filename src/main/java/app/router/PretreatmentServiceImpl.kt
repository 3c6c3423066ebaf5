/*
 * ARouter pretreatment that rewrites each postcard before routing and always lets it go on. Paths
 * starting with "/miniapp/wx" are split into a user name and an inner path. Paths starting with
 * "/http" in any case are redirected to the web page. Any other path has its query parameters
 * copied into string extras. Afterwards a missing context is filled with the top activity, and
 * NEW_TASK is added whenever the context is not an Activity.
 */
package app.router

import lifecycle.ActivityTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.PretreatmentService
import com.alibaba.android.arouter.utils.TextUtils
import textextensions.orEmpty

/**
 * 路由预处理
 */
@Route(path = "/arouterservice/pretreatment")
class PretreatmentServiceImpl : PretreatmentService {

    override fun onPretreatment(context: Context?, postcard: Postcard): Boolean {

        val path = postcard.path
        val oldPostcardPath = postcard.path

        //外部路由
        if (oldPostcardPath.startsWith("/miniapp/wx")) {
            rewriteMiniAppPath(postcard)
        } else {
            //对未内部注册的路径自动修改
            val modifyUnknownRoutePath = path.lowercase().let {
                if (it.startsWith("/http")) {
                    rewriteWebPath(postcard)
                    true
                } else {
                    false
                }
            }
            if (!modifyUnknownRoutePath) {
                //没有被重定项的，增加地址中的配置项
                applyQueryParams(postcard)
            }

        }

        // 没有 context 时使用当前 Activity；非 Activity 的 context 启动页面需要 NEW_TASK
        if (postcard.context == null) {
            postcard.context = ActivityTracker.getInstance().topActivity
        }
        if (postcard.context !is Activity) {
            // This also covers the case where no top activity was available and the context is
            // still null.
            postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        return true
    }

    fun applyQueryParams(postcard: Postcard): Postcard {

        val oldUri = postcard.uri
        //路由间的路径

        val uri = postcard.uri ?: Uri.parse(postcard.path)

        val parameters = TextUtils.splitQueryParameters(uri)

        // With no query parameters, the path and extras are left exactly as they were.
        if (parameters.isEmpty()) return postcard

        //uri转path
        if (oldUri == null) {
            // A postcard built from a plain path string loses its query here:
            // "/web/main?web_url=x" becomes path "/web/main" with the extra web_url set to "x".
            postcard.path = uri.path
        }

        for ((key, value) in parameters) {
            postcard.withString(key, value)
        }

        return postcard
    }

    fun rewriteWebPath(postcard: Postcard) {
        val path = postcard.path

        val targetPath = "/web/main"
        //转向到web页面，带转向的地址
        postcard.path = targetPath
        // The group is the first path segment, e.g. "web" for "/web/main".
        postcard.group = targetPath.substring(1, targetPath.indexOf("/", 1))
        val webUrl = path.substring(1)
        postcard.withString("web_url", webUrl)
    }

    //miniApp
    fun rewriteMiniAppPath(postcard: Postcard) {
        val path = postcard.path

        val segments = Uri.parse(path).pathSegments
        // For "/miniapp/wx/user1/pages/index" the third segment "user1" is the user name and the
        // remainder "/pages/index" is the path. When that segment is missing, the name is empty,
        // indexOf returns 0, and the whole path is passed on.
        val miniAppUserName = segments?.getOrNull(2).orEmpty()
        val miniAppPath = path.substring(path.indexOf(miniAppUserName) + miniAppUserName.length)

        postcard.path = "/miniapp/wx"

        postcard.withString("user_name", miniAppUserName)
                .withString("path", miniAppPath)
    }

    override fun init(context: Context) = Unit
}
