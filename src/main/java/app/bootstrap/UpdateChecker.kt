package app.bootstrap

import android.content.Intent
import android.net.Uri
import app.json.JsonUtils
import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.android.middle.feed.body.PgyCheckUpdateBody
import com.qualerel.android.middle.feed.entity.PgyUpdateModel
import com.symetor.cdialog.BaseDialogBuilder
import crash.CrashReporter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import viewutil.AppConfig

/**
 * Asks the update service, under the app's server address, whether a newer build exists, and
 * offers it; a forced update can't be put off.
 */
object UpdateChecker {
    private const val CHECK_PATH = "app/check_update"
    private val client by lazy { OkHttpClient() }

    fun checkUpdate(owner: AppPageOwner) {
        val context = owner.applicationContext ?: return
        val versionCode = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()
        Observable.fromCallable { check(PgyCheckUpdateBody(buildVersion = versionCode)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.code == 0 && it.data.buildHaveNewVersion }
            .compose(owner.bindUntilDestroy())
            .subscribe({ showUpdateDialog(owner, it.data) }, { CrashReporter.report(it) })
    }

    private fun check(body: PgyCheckUpdateBody): PgyUpdateModel {
        val request = Request.Builder()
            .url(AppConfig.getBaseUrl().trimEnd('/') + "/" + CHECK_PATH)
            .post(JsonUtils.toJson(body).toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        client.newCall(request).execute().use { response ->
            return JsonUtils.fromJson(response.body?.string(), PgyUpdateModel::class.java)
        }
    }

    private fun showUpdateDialog(owner: AppPageOwner, data: PgyUpdateModel.Data) {
        val activity = owner.activity ?: return
        BaseDialogBuilder().create(activity)
            .withTitle("发现新版本 " + data.buildVersion)
            .withMsg(data.buildUpdateDescription)
            .withLeftButton(if (data.needForceUpdate) null else "以后再说") { _, _ -> false }
            .withRightButton("立即更新") { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.downloadURL)))
                data.needForceUpdate
            }
            .withCancelable(!data.needForceUpdate)
            .withOutsideCancelable(!data.needForceUpdate)
            .showDialog()
    }
}
