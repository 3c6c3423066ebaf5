/*
 * Entry point for the recharge API. It hands out a shared instance, opens WebActivity with the
 * caller's JSON attached, and passes payment strategies on to VfcPay.
 */
package app.device;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.sydeNia.Vfuchong.IPayStrategy;
import com.sydeNia.Vfuchong.VfcPay;
import com.sydeNia.Vfuchong.VfcRechargeApi;
import com.sydeNia.WebActivity;

public class RechargeApiImpl implements VfcRechargeApi {

    public static RechargeApiImpl instance = null;

    public RechargeApiImpl() {

    }

    /**
     * Lazily creates the single instance with double-checked locking; the context argument plays
     * no part.
     */
    public static RechargeApiImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (RechargeApiImpl.class) {
                if (instance == null) {
                    instance = new RechargeApiImpl();
                }
            }
        }

        return instance;
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. It returns null for contexts, such
     * as the application context, that have no Activity underneath.
     */
    public final Activity getActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        if (context instanceof Activity) {
            return (Activity) context;
        }

        return null;
    }

    /**
     * Returns 211 for a null context, 212 for null JSON, and otherwise 0 after starting
     * WebActivity with the JSON text under "attach". An Activity caller also sends its component
     * name as "path". Any other context needs FLAG_ACTIVITY_NEW_TASK, because Android refuses to
     * start an activity from a non-activity context without it.
     */
    @Override
    public int initMainAct(Context context, JsonObject jsonObject) {
        if (context == null) {
            return 211;
        }

        if (jsonObject == null) {
            return 212;
        }

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), WebActivity.class.getCanonicalName()));

        Activity activity = getActivity(context);
        if (activity != null) {
            intent.putExtra("path", activity.getComponentName().toString());
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("attach", jsonObject.toString());
        context.startActivity(intent);

        return 0;
    }

    @Override
    public void registerPay(Context context, IPayStrategy iPayStrategy) {
        // getInstance is called first and its result discarded; the strategy is then stored
        // through the static injector.
        VfcPay.getInstance();
        VfcPay.injectPayStrategy(iPayStrategy);
    }
}
