package app.realname

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.transport.me.databinding.TcRealNameAuthFragmentBinding
import com.qualerel.transport.me.realname.RealNameAuthViewModel
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit
import base.BaseFragment2
import account.AccountManager
import toast.ToastUtils
import event.ClickEvent
import rxview.RxViews
import com.qualerel.android.middle.data.entity.ApiResponse
import api.request.RealNameAuthenticationBody
import app.ext.reportAndResumeEmpty
import app.ext.toastOnError
import app.ext.subscribeWithReport
import textutil.textLength

/**
 * 实名认证页
 */
class RealNameAuthPage(
    owner: AppPageOwner,
    inflater: LayoutInflater,
    parent: ViewGroup?
) : BaseFragment2<TcRealNameAuthFragmentBinding, RealNameAuthViewModel>(owner, inflater, parent) {


    companion object {
        //身份证长度
        const val ID_CARD_LENGTH = 18
    }

    override fun bindView() {
        // Already verified users leave at once; returning early also skips wiring the button, so
        // no request is sent.
        if (AccountManager.instance.isRealNameAuthenticated) {
            //已认证
            host.close()
            return
        }
        RxViews.clicks(mBinding.btnAuth)
            .throttleFirst(1, TimeUnit.SECONDS)
            .filter {
                if (TextUtils.isEmpty(mBinding.nameInput.text.toString())) {
                    ToastUtils.show("姓名不能为空")
                    return@filter false
                }
                // Only the length is checked: it must be exactly 18 as counted by textLength.
                if (textLength(mBinding.idInput.text.toString()) != ID_CARD_LENGTH) {
                    ToastUtils.show("身份证号码格式不正确")
                    return@filter false
                }
                return@filter true
            }
            .flatMap {
                // Errors are toasted and turned into an empty result inside flatMap, so a failed
                // request keeps the click stream alive for retries.
                viewModel.realNameAuth2(
                    RealNameAuthenticationBody(
                        "YOUR_APP_ID",
                        mBinding.idInput.text.toString(),
                        mBinding.nameInput.text.toString(),
                        AccountManager.instance.sessionId,
                    )
                ).doOnNext(RealNameAuthSuccessConsumer(this))
                    .toastOnError()
                    .reportAndResumeEmpty()
            }
            .compose(pageTransformer())
            .subscribeWithReport()
    }




    /**
     * Sets RESULT_OK before closing so the calling activity receives it; with no activity the page
     * just closes.
     */
    class RealNameAuthSuccessConsumer(private val page: RealNameAuthPage) :
        Consumer<ApiResponse<ClickEvent>> {
        override fun accept(response: ApiResponse<ClickEvent>) {
            ToastUtils.show("实名认证成功")
            page.host.activity?.setResult(Activity.RESULT_OK)
            page.host.close()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): TcRealNameAuthFragmentBinding {
        return TcRealNameAuthFragmentBinding.inflate(inflater, container,false)
    }

    override fun onDestroyView() {
    }

    override fun getViewModelClass(): Class<RealNameAuthViewModel> {
        return RealNameAuthViewModel::class.java
    }

}
