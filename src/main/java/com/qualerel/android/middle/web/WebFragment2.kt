/*
 * Hosts a WebView that loads the URL passed in the owner's extras, showing a progress bar and
 * keeping the title bar in step with page history. The WebViewClient tracks URLs that started
 * loading in pendingUrls and main-frame failures in errorUrls. onPageFinished hides the error
 * layout only for a pending URL that did not fail, and onReceivedError records the failure and
 * shows the error view. While errorUrls is non-empty, title updates are ignored until the retry
 * button clears it. URLs not starting with "http", and downloads, are handed to other apps through
 * ACTION_VIEW intents, and geolocation prompts are answered from the runtime location permission.
 */
package com.qualerel.android.middle.web

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import app.ext.resetView
import app.ext.setInvisible
import app.ext.subscribeWithReport
import app.provider.ServiceLocator
import crash.CrashReporter
import support.WebJsHandler
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.jsbridge.JsBridgeApiCenter
import com.qualerel.android.middle.data.mmkv.MiddleDataProvider
import com.qualerel.android.middle.web.databinding.TcMiddleWebFragmentBinding
import useragent.UserAgentBuilder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import titlebar.getTitleBar
import binding.BaseFragment2
import permission.PermissionRequester
import web.bridge.WebBridgeHolder
import textextensions.orEmpty
import viewutil.ActivityUtils
import viewutil.AppConfig
import viewutil.BundleUtils

/**
 * Web 容器 Fragment，负责页面加载以及导航栏更新。
 */
class WebFragment2(
    owner: AppPageOwner,
    inflater: LayoutInflater,
    parent: ViewGroup?,
) : BaseFragment2<TcMiddleWebFragmentBinding, WebViewModel>(owner, inflater, parent) {

    /**
     * Main-frame URLs that failed to load. Only the retry button in showErrorView clears this set,
     * and while it is non-empty updateTitle does nothing.
     */
    private val errorUrls: MutableSet<String> = HashSet()
    /**
     * URLs that got onPageStarted but not yet onPageFinished. A null start URL is stored as an
     * empty string through orEmpty.
     */
    private val pendingUrls: MutableSet<String> = HashSet()
    /**
     * Read once at construction from the owner's extras under "web_url", and loaded at the end of
     * onInitialize.
     */
    private val webUrl: String = BundleUtils.getString(owner.extras, "web_url", "")

    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            try {
                // The update is posted, so canGoBack is read after this callback returns and
                // reflects the finished page.
                postNavigationUpdate()

                // The error layout is hidden only for a URL that started here and did not fail. A
                // failed page still gets onPageFinished, and its entry in errorUrls keeps the
                // error view visible.
                if (!errorUrls.contains(url) && pendingUrls.contains(url)) {
                    binding.errorLayout.root.setInvisible()
                }
                // The URL is removed whether or not it failed, so a later load of the same URL is
                // tracked afresh.
                pendingUrls.remove(url)

                binding.progress.hide()
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReporter.logException(e)
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            try {
                pendingUrls.add(url.orEmpty())
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReporter.logException(e)
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            if (view == null || request == null || error == null) return
            try {
                // Failures of subresources such as images or scripts are ignored. Only a
                // main-frame failure can show the error view.
                if (!request.isForMainFrame) return
                val errorCode = error.errorCode
                if (errorCode == -1) return

                val url = request.url.toString()
                // A blank URL (empty or the literal "null") counts only for ERROR_BAD_URL.
                if (isBlankUrl(url) && errorCode != WebViewClient.ERROR_BAD_URL) return

                // Errors other than ERROR_HOST_LOOKUP are dropped when the failing URL matches
                // neither view.url nor view.originalUrl. For example, a connection error on a
                // different main-frame URL is ignored, while a host-lookup error on the same URL
                // shows the error view.
                if (errorCode != WebViewClient.ERROR_HOST_LOOKUP &&
                    !isBlankUrl(url) &&
                    url != view.url &&
                    url != view.originalUrl
                ) {
                    return
                }

                super.onReceivedError(view, request, error)
                // The URL is recorded before the view is shown, so the onPageFinished that follows
                // leaves the error layout visible.
                errorUrls.add(url)
                showErrorView()
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReporter.logException(e)
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A null request yields the string "null", which does not start with "http" and so
            // takes the external-intent branch.
            val url = request?.url.toString()
            try {
                // Any URL not beginning with "http" (tel:, mailto:, custom schemes) goes to
                // another app. true is returned even if starting the activity fails, so the
                // WebView never loads it.
                if (!url.startsWith("http")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        mPageOwner.context?.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CrashReporter.logException(e)
                    }
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReporter.logException(e)
            }
            // http and https URLs fall through to default handling, which lets the WebView load
            // them itself.
            return super.shouldOverrideUrlLoading(view, request)
        }

        // Empty strings and the literal "null" count as blank, matching what a null URL becomes
        // after toString.
        private fun isBlankUrl(url: String?): Boolean {
            return TextUtils.isEmpty(url) || "null" == url
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TcMiddleWebFragmentBinding {
        return TcMiddleWebFragmentBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<WebViewModel> {
        return WebViewModel::class.java
    }

    override fun loadData() {
    }

    override fun onInitialize() {
        // Crash reports carry the base URL and this page's URL joined by a colon.
        CrashReporter.setCustomKey(context, "web_url", AppConfig.getBaseUrl() + ":" + webUrl)
        initNavBar()

        binding.progress.setColor(Color.parseColor("#ff1aad19"))
        binding.progress.start()

        // This call is static and affects every WebView in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(false)
        binding.webView.webViewClient = webViewClient
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback
            ) {
                try {
                    // If the permission is already held, access is granted without retaining the
                    // decision. Otherwise the answer comes later from requestLocationPermission,
                    // which may return without answering.
                    if (hasLocationPermission()) {
                        callback.invoke(origin, true, false)
                    } else {
                        requestLocationPermission(origin, callback)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    CrashReporter.logException(e)
                    // If anything fails, the prompt is denied so the page is not left waiting for
                    // an answer.
                    try {
                        callback.invoke(origin, false, false)
                    } catch (e2: Exception) {
                        CrashReporter.logException(e2)
                    }
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                try {
                    binding.progress.setWebProgress(newProgress)
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                super.onReceivedTitle(view, title)
                try {
                    updateTitle(view, title.orEmpty())
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }
            }
        }

        val settings = binding.webView.settings
        val extraUserAgent = UserAgentBuilder.build(
            context,
            ServiceLocator.get(MiddleDataProvider::class.java).userAgentAppName()
        )
        // The builder output is appended to the default user agent rather than replacing it.
        settings.userAgentString = settings.userAgentString + " " + extraUserAgent

        settings.allowFileAccess = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.useWideViewPort = true
        settings.setSupportMultipleWindows(false)

        settings.loadWithOverviewMode = true
        settings.loadWithOverviewMode = true
        settings.databaseEnabled = true
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.setGeolocationEnabled(true)
        settings.databasePath = context.getDir("databases", 0).path
        settings.setGeolocationDatabasePath(context.getDir("geolocation", 0).path)
        settings.pluginState = WebSettings.PluginState.ON_DEMAND
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)

        // Downloads are not handled in the WebView. Only the URL is used and handed to
        // openExternalUrl.
        binding.webView.setDownloadListener { url, _, _, _, _ ->
            openExternalUrl(url)
        }

        registerJsBridge()
        // Loading comes last, after the clients, settings and bridge are in place.
        binding.webView.loadUrl(webUrl)
    }

    private fun initNavBar() {
        val titleBar = getTitleBar(mPageOwner.activity)
        titleBar?.setLeftClickEnabled(false)
            ?.setLeftClickListener {
                // The left button steps back through page history, and falls back to the
                // activity's back handling when there is none. The right button always leaves, but
                // postNavigationUpdate shows it only once history exists.
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    mPageOwner.activity?.onBackPressed()
                }
            }
            ?.setLeftImageResource(R.drawable.P2)
            ?.setRightClickListener { mPageOwner.activity?.onBackPressed() }
            ?.setRightVisibility(View.GONE)

        // The hardware back key is consumed only on ACTION_DOWN when history exists. Otherwise
        // false is returned and the activity handles back.
        binding.webView.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                    return@setOnKeyListener true
                }
            }
            false
        }
    }

    private fun registerJsBridge() {
        JsBridgeApiCenter.getInstance(AppPageOwner::class.java).bindToLifecycle(
            mPageOwner.viewLifecycleOwner,
            WebBridgeHolder(mPageOwner, binding.webView, WebJsHandler())
        )
    }

    private fun hasLocationPermission(): Boolean {
        // With no activity this returns false, and requestLocationPermission then returns early
        // for the same reason.
        val context = mPageOwner.activity ?: return false
        // Below API 23 permissions are granted at install time, so the check is skipped.
        return Build.VERSION.SDK_INT < 23 ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestLocationPermission(
        origin: String?,
        callback: GeolocationPermissions.Callback
    ) {
        // These early returns leave the geolocation callback uninvoked, so the page's request gets
        // no answer.
        if (!mPageOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        val activity = mPageOwner.activity ?: return
        if (!ActivityUtils.isActivityValid(activity)) return

        PermissionRequester(activity)
            .request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(mPageOwner.bindUntilDestroy<Boolean>())
            .doOnNext { b ->
                if (!ActivityUtils.isActivityValid(mPageOwner.activity)) return@doOnNext
                // Granting or denying always passes retain = false, so the page is asked again on
                // its next geolocation request.
                if (b) {
                    callback.invoke(origin, true, false)
                } else {
                    callback.invoke(origin, false, false)
                }
            }
            .doOnError {
                if (!ActivityUtils.isActivityValid(mPageOwner.activity)) return@doOnError
                // An error from the permission request denies access, unless the activity is no
                // longer valid, in which case nothing is answered.
                callback.invoke(origin, false, false)
            }
            .subscribeWithReport()
    }

    private fun updateTitle(view: WebView, title: String) {
        // While any load error is recorded, the title stays as showErrorView set it.
        if (errorUrls.isNotEmpty()) return

        var next = title
        if (!TextUtils.isEmpty(next)) {
            // Titles starting with "http" are blanked. Longer titles are cut to 10 characters plus
            // "...", so "Order details page" becomes "Order deta...", while a 10-character title
            // is left unchanged.
            if (next.startsWith("http")) {
                next = ""
            }
            if (next.length > 10) {
                next = next.substring(0, 10) + "..."
            }
        }
        mPageOwner.setTitle(next)
    }

    private fun openExternalUrl(url: String) {
        // Unlike shouldOverrideUrlLoading, no task flags are set here. A failure to start, for
        // example when no app handles the URL, is caught and reported.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            data = Uri.parse(url)
        }

        try {
            mPageOwner.context?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.logException(e)
        }
    }

    private fun postNavigationUpdate() {
        binding.webView.post {
            val titleBar = getTitleBar(mPageOwner.activity)
            if (titleBar != null) {
                // The right (close) button is visible only while the WebView has back history.
                if (binding.webView.canGoBack()) {
                    titleBar.setRightVisibility(View.VISIBLE)
                } else {
                    titleBar.setRightVisibility(View.GONE)
                }
            }
        }
    }

    private fun showErrorView() {
        binding.errorLayout.root.resetView()
        // Retry clears errorUrls before reloading, so title updates resume and the next
        // onPageFinished can hide the error layout.
        binding.errorLayout.retryButton.setOnClickListener {
            errorUrls.clear()
            binding.webView.reload()
        }

        binding.progress.hide()
        // The title is cleared, and updateTitle cannot overwrite it until errorUrls is emptied by
        // retry.
        mPageOwner.setTitle("")
    }
}
