// Stand-in for the velrilio mediation SDK (not served): the SDK's preference file.
package com.velrilio.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("windmill_adn_config", Context.MODE_PRIVATE);
    }
}
