/*
 * Exposes a small SQLite store of five tables (base_component, runtime_info, runtime_property,
 * adinfo, ad_trace) through the standard ContentProvider query, insert, update and delete methods,
 * and a set of named operations through call(). onCreate has to run first: it initializes
 * ProviderUris, registers each table name as a path under that authority with codes 1 to 5, and
 * creates the database helper. Every table method returns early while those two fields are null.
 * Each table method maps the matched code to a table name and runs its statement inside a
 * transaction that is ended in finally. call() dispatches on the method string to read or write
 * the runtime switch, the channel, the debug flags and the extension values, and answers with a
 * Bundle (usually keyed "result") or with null.
 */
package com.norrinix.config.db.runtime;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.norrinix.ProviderUris;
import com.norrinix.RuntimeDbHelper;
import com.norrinix.cache.AdCacheManager;
import com.norrinix.common.Device;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;
import com.norrinix.PersonalAdsLimit;
import com.norrinix.MainProcessChecker;
import com.norrinix.loader.ExtendParamSetter;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.Logger;
import com.norrinix.reaper.BumpVersion;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norrinix.QdasInfoCleaner;
import com.norrinix.RuntimePropertyStore;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Holds no state beyond the matcher and the helper created in onCreate; the debug flags that
 * call() changes live in static fields of other classes and in RuntimePropertyStore.
 */
public class RuntimeContentProvider extends ContentProvider {

    public static final String TAG = "RuntimeContentProvider";

    /**
     * 获取 reaper 组件版本号
     */
    public static final String METHOD_GET_REAPER_VERSION = "getReaperVersion";

    /**
     * 获取开关
     */
    public static final String METHOD_GET_RUNTIME_PROPERTY_SWITCH = "getRuntimePropertySwitch";

    /**
     * 设置开关
     */
    public static final String METHOD_SET_RUNTIME_PROPERTY_SWITCH = "setRuntimePropertySwitch";

    /**
     * 清除运行时信息
     */
    public static final String METHOD_CLEAR_RUNTIME_INFO = "clearRuntimeInfo";

    /**
     * 清除 qdas 信息
     */
    public static final String METHOD_CLEAR_QDAS_INFO = "clearQdasInfo";

    /**
     * 设置渠道号
     */
    public static final String METHOD_SET_DEVICE_CHANNEL = "setDeviceChannel";

    /**
     * 清除渠道号
     */
    public static final String METHOD_CLEAR_DEVICE_CHANNEL = "clearDeviceChannel";

    /**
     * 获取渠道号
     */
    public static final String METHOD_GET_DEVICE_CHANNEL = "getDeviceChannel";

    /**
     * 设置debug模式
     */
    public static final String METHOD_SET_REAPER_DEBUG_MODE = "setReaperDebugMode";

    /**
     * 设置log日志开关
     */
    public static final String METHOD_SET_REAPER_LOG_ENABLED = "setReaperLogEnabled";

    /**
     * 设置忽略新保护状态
     */
    public static final String METHOD_SET_REAPER_IGNORE_NEW_PROTECT = "setReaperIgnoreNewProtect";

    /**
     * 设置忽略海外策略
     */
    public static final String METHOD_SET_REAPER_IGNORE_ABROAD = "setReaperIgnoreAbroad";

    /**
     * 获取debug模式
     */
    public static final String METHOD_GET_REAPER_DEBUG_MODE = "getReaperDebugMode";

    /**
     * 获取log日志开关
     */
    public static final String METHOD_GET_REAPER_LOG_ENABLED = "getReaperLogEnabled";

    /**
     * 获取忽略新保护状态
     */
    public static final String METHOD_GET_REAPER_IGNORE_NEW_PROTECT = "getReaperIgnoreNewProtect";

    /**
     * 获取忽略海外策略
     */
    public static final String METHOD_GET_REAPER_IGNORE_ABROAD = "getReaperIgnoreAbroad";

    /**
     * 获取扩展信息
     */
    public static final String METHOD_GET_EXT_VALUE = "getExtValue";

    /**
     * 设置目标视图
     */
    public static final String METHOD_SET_DEST_VIEW = "setDestView";

    /**
     * 获取用户权限信息
     */
    public static final String METHOD_GET_USER_PERMISSION_VALUE = "getUserPermissionValue";

    /**
     * 数据库操作对象
     */
    public RuntimeDbHelper dbHelper;

    /**
     * UriMatcher
     */
    public UriMatcher uriMatcher;

    /**
     * Dispatches by chained string equality on the method name. An unknown name, and any exception
     * thrown inside a branch (caught and only logged), both fall through to the final null return,
     * so a caller cannot tell them apart.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        try {
            Logger.d(TAG, "call method is " + method);
            if (METHOD_GET_REAPER_VERSION.equals(method)) {
                Bundle reaperVersionBundle = new Bundle();
                // The version string comes from BumpVersion and is returned under
                // "reaper_version", not under the "result" key the other branches use.
                String reaperVersion = BumpVersion.value();
                reaperVersionBundle.putString("reaper_version", reaperVersion);
                return reaperVersionBundle;
            } else if (METHOD_GET_RUNTIME_PROPERTY_SWITCH.equals(method)) {
                Bundle runtimePropertySwitchBundle = new Bundle();
                boolean runtimePropertySwitch = RuntimePropertyStore.getInstance().isRuntimePropertySwitchOn(getContext());
                // The boolean is sent as an int, 1 for on and 0 for off, under the same
                // "runtime_property_switch" key that the setter branch reads.
                runtimePropertySwitchBundle.putInt(
                        "runtime_property_switch", runtimePropertySwitch ? 1 : 0);
                return runtimePropertySwitchBundle;
            } else if (METHOD_SET_RUNTIME_PROPERTY_SWITCH.equals(method)) {
                // Null extras return null rather than a bundle with result 0, so the caller sees
                // the same value as for an unknown method.
                if (extras == null) {
                    Logger.e(TAG, "call METHOD_SET_RUNTIME_PROPERTY_SWITCH with null parameter");
                    return null;
                }
                // A missing key defaults to 0, and the int is handed to the store unchanged; no
                // range check is made here.
                int runtimePropertySwitch = extras.getInt("runtime_property_switch", 0);
                RuntimePropertyStore.getInstance().setRuntimePropertySwitch(getContext(), runtimePropertySwitch);
                Bundle resultBundle = new Bundle();
                // The result is 1 whenever the store call returns without throwing.
                resultBundle.putInt("result", 1);
                return resultBundle;
            } else if (METHOD_CLEAR_RUNTIME_INFO.equals(method)) {
                RuntimePropertyStore.getInstance().clearRuntimeInfo(getContext());
                Bundle resultBundle = new Bundle();
                resultBundle.putInt("result", 1);
                return resultBundle;
            } else if (METHOD_CLEAR_QDAS_INFO.equals(method)) {
                QdasInfoCleaner.clearQdasInfo(getContext());
                Bundle resultBundle = new Bundle();
                resultBundle.putInt("result", 1);
                return resultBundle;
            } else if (METHOD_SET_DEVICE_CHANNEL.equals(method)) {
                if (extras == null) {
                    Logger.e(TAG, "call METHOD_SET_DEVICE_CHANNEL with null parameter");
                    return null;
                }
                Bundle resultBundle = new Bundle();
                // A missing or empty channel gives result 0 and leaves the current channel
                // untouched; only a non-empty string reaches Device.setChannel.
                String channel = extras.getString("candidate_channel", "");
                if (channel == null || "".equals(channel)) {
                    resultBundle.putInt("result", 0);
                } else {
                    Device.setChannel(channel);
                    resultBundle.putInt("result", 1);
                }
                return resultBundle;
            } else if (METHOD_GET_DEVICE_CHANNEL.equals(method)) {
                Bundle resultBundle = new Bundle();
                // Here "result" holds a String, the channel itself, while the setter branches put
                // an int under the same key.
                resultBundle.putString("result", Device.getChannel());
                return resultBundle;
            } else if (METHOD_CLEAR_DEVICE_CHANNEL.equals(method)) {
                // Clearing is done by storing an empty string as the channel, and the branch
                // always reports 1.
                Device.setChannel("");
                Bundle resultBundle = new Bundle();
                resultBundle.putInt("result", 1);
                return resultBundle;
            } else if (METHOD_SET_REAPER_DEBUG_MODE.equals(method)) {
                // Each setter passes its method name, used only in the log message, together with
                // the property key. The getters below read the same four keys, and
                // setReaperProperty compares against them again, so a key renamed here must be
                // renamed in all three places.
                return setReaperProperty(METHOD_SET_REAPER_DEBUG_MODE, "debug.reaper.debug.mode",
                        extras);
            } else if (METHOD_SET_REAPER_LOG_ENABLED.equals(method)) {
                return setReaperProperty(METHOD_SET_REAPER_LOG_ENABLED, "debug.reaper.log.enabled",
                        extras);
            } else if (METHOD_SET_REAPER_IGNORE_NEW_PROTECT.equals(method)) {
                return setReaperProperty(METHOD_SET_REAPER_IGNORE_NEW_PROTECT, "debug.reaper.ignore.newprotect",
                        extras);
            } else if (METHOD_SET_REAPER_IGNORE_ABROAD.equals(method)) {
                return setReaperProperty(METHOD_SET_REAPER_IGNORE_ABROAD, "debug.reaper.ignore.abroad",
                        extras);
            } else if (METHOD_GET_REAPER_DEBUG_MODE.equals(method)) {
                // The getters return whatever string the store holds for the key;
                // setReaperProperty only ever writes "true" or "false".
                return getReaperProperty("debug.reaper.debug.mode");
            } else if (METHOD_GET_REAPER_LOG_ENABLED.equals(method)) {
                return getReaperProperty("debug.reaper.log.enabled");
            } else if (METHOD_GET_REAPER_IGNORE_NEW_PROTECT.equals(method)) {
                return getReaperProperty("debug.reaper.ignore.newprotect");
            } else if (METHOD_GET_REAPER_IGNORE_ABROAD.equals(method)) {
                return getReaperProperty("debug.reaper.ignore.abroad");
            } else if (METHOD_GET_EXT_VALUE.equals(method)) {
                // The first activation time is held as a string of seconds; when it is empty, the
                // last slot of the result stays "".
                String mFirstActiveTime = ExtendParamSetter.getFirstActivateTime();
                String mFirstActiveTimeStr = "";
                if (!TextUtils.isEmpty(mFirstActiveTime)) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Appending "000" turns seconds into the milliseconds Date expects, so
                    // "1600000000" becomes 1600000000000. A non-numeric value throws
                    // NumberFormatException, which the outer catch logs, and the whole call then
                    // returns null.
                    Date d = new Date(Long.parseLong(mFirstActiveTime + "000"));
                    mFirstActiveTimeStr = simpleDateFormat.format(d);
                }
                // Arrays.toString joins the ten values as "[a, b, ...]" with ", " between them,
                // and a null entry prints as "null". The order is ext1 to ext8, then the channel
                // id, then the formatted time, and readers depend on these positions.
                String mExtValue = Arrays.toString(new String[] {ExtendParamSetter.getExt1(),
                        ExtendParamSetter.getExt2(),
                        ExtendParamSetter.getExt3(),
                        ExtendParamSetter.getExt4(),
                        ExtendParamSetter.getExt5(),
                        ExtendParamSetter.getExt6(),
                        ExtendParamSetter.getExt7(),
                        ExtendParamSetter.getExt8(),
                        ExtendParamSetter.getChannelId(),
                        mFirstActiveTimeStr});
                Bundle resultBundle = new Bundle();
                resultBundle.putString("result", mExtValue);
                return resultBundle;
            } else if (METHOD_SET_DEST_VIEW.equals(method)) {
                Bundle resultBundle = new Bundle();
                // The process check runs before the extras check, so a call from any other process
                // always gets this message, whatever it passed.
                if (!MainProcessChecker.isMainProcess(getContext())) {
                    Logger.e(TAG, "call not in main process");
                    resultBundle.putString("result", "call not in main process");
                    return resultBundle;
                }
                if (extras == null) {
                    Logger.e(TAG, "call METHOD_SET_EXTENDED_DEST_VIEW with null parameter");
                    resultBundle.putString("result", "call METHOD_SET_EXTENDED_DEST_VIEW with null parameter");
                    return resultBundle;
                }
                // Each failed check returns at once with a readable message under "result". The
                // checks run in the order path, type, code, so only the first problem is reported.
                String destViewPath = extras.getString("dest_view_path", "");
                if (destViewPath == null || "".equals(destViewPath)) {
                    resultBundle.putString("result", "destViewPath value is empty");
                    return resultBundle;
                }
                // -1 is the sentinel for a missing type, so -1 can never be accepted as a real
                // type value.
                int destViewType = extras.getInt("dest_view_type", -1);
                if (destViewType == -1) {
                    resultBundle.putString("result", "destViewType value is illegal");
                    return resultBundle;
                }
                String destViewCode = extras.getString("dest_view_code", "");
                if (destViewCode == null || "".equals(destViewCode)) {
                    resultBundle.putString("result", "destViewCode value is null");
                    return resultBundle;
                }
                return resultBundle;
            } else if (METHOD_GET_USER_PERMISSION_VALUE.equals(method)) {
                Bundle resultBundle = new Bundle();
                // The JSON string goes under "userProperty" rather than "result".
                String userProperty = getUserPermissions();
                resultBundle.putString("userProperty", userProperty);
                return resultBundle;
            }
        } catch (Exception e) {
            // Only the message is logged, not the stack trace, and execution falls through to the
            // null return.
            Logger.e(TAG, "call error:" + e.getMessage());
        }

        Logger.d(TAG, "call method return with null");
        return null;
    }

    /**
     * 删除对应表的数据
     *
     * @param uri 找到对应表的 Uri
     * @param selection  删除条件
     * @param selectionArgs 删除条件的参数
     */
    @Override
    public int delete(@NonNull Uri uri, @NonNull String selection,
                      @NonNull String[] selectionArgs) {
        // Returns -1 when onCreate has not set up the fields or the database cannot be opened, 0
        // when an exception is caught, and otherwise the number of deleted rows.
        SQLiteDatabase db = null;
        String tableName = null;
        int deleteCount = 0;
        try {
            if (dbHelper == null || uriMatcher == null) {
                Logger.d(TAG, "delete dbHelper is null");
                return -1;
            }

            db = dbHelper.getWritableDatabase();
            if (db == null) {
                Logger.d(TAG, "delete db is null");
                return -1;
            }

            // The transaction begins before the table is chosen, so the finally block's
            // endTransaction covers every later path.
            db.beginTransaction();

            // The codes are the ones registered in onCreate; the same five-way mapping is repeated
            // in getType, insert, query and update.
            switch (uriMatcher.match(uri)) {
                case 1:
                    tableName = "base_component";
                    break;
                case 2:
                    tableName = "runtime_info";
                    break;
                case 3:
                    tableName = "runtime_property";
                    break;
                case 4:
                    tableName = "adinfo";
                    break;
                case 5:
                    tableName = "ad_trace";
                    break;
            }
            deleteCount = db.delete(tableName, selection, selectionArgs);
            // The transaction is marked successful only after delete returns. If delete throws,
            // endTransaction rolls it back and deleteCount stays 0.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.e(TAG, "delete error:" + e.getMessage());
        } finally {
            // db stays null when the method fails before a database is obtained, and then there is
            // no transaction to end.
            if (db != null) {
                db.endTransaction();
            }
        }

        return deleteCount;
    }

    /**
     * Maps codes 1 to 5 to the MIME type strings held in ProviderUris. It returns null for any
     * other URI, and also before onCreate has built the matcher.
     */
    @Override
    @NonNull
    public String getType(@NonNull Uri uri) {
        if (uriMatcher == null) {
            return null;
        }
        switch (uriMatcher.match(uri)) {
            case 1:
                return ProviderUris.baseComponentType;
            case 2:
                return ProviderUris.runtimeInfoType;
            case 3:
                return ProviderUris.runtimePropertyType;
            case 4:
                return ProviderUris.adInfoType;
            case 5:
                return ProviderUris.adTraceType;
            default:
                return null;
        }
    }

    /**
     * Returns a content URI for the new row, or null when the provider is not initialized, the URI
     * does not match, the insert fails, or an exception occurs.
     */
    @Override
    @NonNull
    public Uri insert(@NonNull Uri uri, @NonNull ContentValues values) {
        SQLiteDatabase db = null;
        Uri insertUri = null;
        try {
            if (dbHelper == null || uriMatcher == null) {
                Logger.d(TAG, "insert dbHelper is null");
                return null;
            }

            db = dbHelper.getWritableDatabase();
            if (db == null) {
                Logger.d(TAG, "insert db is null");
                return null;
            }

            db.beginTransaction();

            switch (uriMatcher.match(uri)) {
                case 1:
                    // SQLiteDatabase.insert returns -1 on failure, and in that case insertUri
                    // stays null. Otherwise the URI is the prefix, the table name and the row id,
                    // so row 7 of adinfo gives the prefix followed by "adinfo/7".
                    long baseComponentId = db.insert(
                            "base_component", null, values);
                    if (baseComponentId != -1) {
                        insertUri = Uri.parse(ProviderUris.contentUriPrefix +
                                "base_component/" + baseComponentId);
                    }
                    break;
                case 2:
                    long runtimeInfoId = db.insert(
                            "runtime_info", null, values);
                    if (runtimeInfoId != -1) {
                        insertUri = Uri.parse(ProviderUris.contentUriPrefix +
                                "runtime_info/" + runtimeInfoId);
                    }
                    break;
                case 3:
                    long runtimeProperty = db.insert(
                            "runtime_property", null, values);
                    if (runtimeProperty != -1) {
                        insertUri = Uri.parse(ProviderUris.contentUriPrefix +
                                "runtime_property/" + runtimeProperty);
                    }
                    break;
                case 4:
                    long adInfoId = db.insert(
                            "adinfo", null, values);
                    if (adInfoId != -1) {
                        insertUri = Uri.parse(ProviderUris.contentUriPrefix +
                                "adinfo/" + adInfoId);
                    }
                    break;
                case 5:
                    long adTraceId = db.insert(
                            "ad_trace", null, values);
                    if (adTraceId != -1) {
                        insertUri = Uri.parse(ProviderUris.contentUriPrefix +
                                "ad_trace/" + adTraceId);
                    }
                    break;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.e(TAG, "insert error:" + e.getMessage());
            // Resetting here keeps a URI built before the exception from being returned.
            insertUri = null;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }

        return insertUri;
    }

    /**
     * 初始化 UriMatcher 与数据库
     */
    @Override
    public boolean onCreate() {
        // Without a context it returns false and leaves both fields null, so every table method
        // then takes its early-failure path.
        Context context = getContext();
        if (null != context) {
            // ProviderUris.init(context) is called before any addURI, and the authority is read
            // only after that call.
            ProviderUris.init(context);
            // With NO_MATCH as the root code, an unregistered path makes match return -1, which no
            // switch case handles.
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            // Codes 1 to 5 are the ones every switch in this class uses; a new table needs a new
            // code here and a matching case in each method.
            uriMatcher.addURI(ProviderUris.authority,
                    "base_component",
                    1);
            uriMatcher.addURI(ProviderUris.authority,
                    "runtime_info",
                    2);
            uriMatcher.addURI(ProviderUris.authority,
                    "runtime_property",
                    3);
            uriMatcher.addURI(ProviderUris.authority,
                    "adinfo",
                    4);
            uriMatcher.addURI(ProviderUris.authority,
                    "ad_trace",
                    5);
            // The database file is "reaper_runtime.db" at schema version 1, with a null cursor
            // factory so SQLite uses its default cursor.
            dbHelper = new RuntimeDbHelper(context,
                    "reaper_runtime.db", null, 1);
            return true;
        }
        return false;
    }

    /**
     * Returns a Cursor over the matched table, or null when the provider is not initialized or an
     * exception occurs. The caller owns the returned cursor and must close it.
     */
    @Override
    @NonNull
    public Cursor query(@NonNull Uri uri, @NonNull String[] projection,
                        @NonNull String selection, @NonNull String[] selectionArgs,
                        @NonNull String sortOrder) {
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            if (dbHelper == null || uriMatcher == null) {
                Logger.d(TAG, "query mDBHelper is null");
                return null;
            }

            // A readable database is requested, yet the method still wraps the query in a
            // transaction in the same way as the write methods.
            db = dbHelper.getReadableDatabase();
            if (db == null) {
                Logger.d(TAG, "query db is null");
                return null;
            }

            db.beginTransaction();

            switch (uriMatcher.match(uri)) {
                case 1:
                    // groupBy and having are always null; projection, selection, arguments and
                    // sort order are passed through unchanged.
                    cursor = db.query("base_component",
                            projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case 2:
                    cursor = db.query("runtime_info",
                            projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case 3:
                    cursor = db.query("runtime_property",
                            projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case 4:
                    cursor = db.query("adinfo",
                            projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case 5:
                    cursor = db.query("ad_trace",
                            projection, selection, selectionArgs, null, null, sortOrder);
                    break;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.e(TAG, "query error:" + e.getMessage());
            // Any cursor opened before the exception is dropped, and null is returned.
            cursor = null;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }

        return cursor;
    }

    /**
     * Returns -1 when the provider is not initialized, 0 when an exception is caught, and
     * otherwise the number of rows changed.
     */
    @Override
    public int update(@NonNull Uri uri, @NonNull ContentValues values,
                      @NonNull String selection, @NonNull String[] selectionArgs) {
        SQLiteDatabase db = null;
        String tableName = null;
        int updateCount = 0;
        try {
            if (dbHelper == null || uriMatcher == null) {
                Logger.d(TAG, "update dbHelper is null");
                return -1;
            }

            db = dbHelper.getWritableDatabase();
            if (db == null) {
                Logger.d(TAG, "update db is null");
                return -1;
            }

            db.beginTransaction();

            // A table name is chosen only when values is non-null.
            if (values != null) {
                switch (uriMatcher.match(uri)) {
                    case 1:
                        tableName = "base_component";
                        break;
                    case 2:
                        tableName = "runtime_info";
                        break;
                    case 3:
                        tableName = "runtime_property";
                        break;
                    case 4:
                        tableName = "adinfo";
                        break;
                    case 5:
                        tableName = "ad_trace";
                        break;
                }
            }
            updateCount = db.update(tableName, values, selection, selectionArgs);
            // As in delete, success is marked only after update returns; an exception leaves the
            // transaction to roll back in finally.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.e(TAG, "update error:" + e.getMessage());
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }

        return updateCount;
    }

    /**
     * Turns the int "flag" into a persisted string and mirrors it into the matching static field,
     * so the change takes effect in this process without a reread. A flag of 1 gives "true"; any
     * other value, including a missing flag read as 0, gives "false". A flag of 2 therefore stores
     * "false" and sets the field to false.
     */
    private Bundle setReaperProperty(String method, String key,
                                     Bundle extras) {
        try {
            if (extras == null) {
                Logger.e(TAG, "call " +
                        method + " with null parameter");
                return null;
            }
            Context context = getContext();
            int flag = extras.getInt("flag", 0);
            String value = "";
            if (flag == 1) {
                value = "true";
            } else {
                value = "false";
            }
            // The value is persisted first; if setProperty throws, no static field is changed and
            // null is returned.
            RuntimePropertyStore.getInstance().setProperty(context, key, value);
            // These literals must match the keys passed from call(); a key that matches none of
            // them is still persisted but changes no field.
            if ("debug.reaper.debug.mode".equals(key)) {
                Device.debugMode = (flag == 1);
            } else if ("debug.reaper.log.enabled".equals(key)) {
                Logger.DEBUG = (flag == 1);
            } else if ("debug.reaper.ignore.newprotect".equals(key)) {
                AdCacheManager.ignoreNewProtect = (flag == 1);
            } else if ("debug.reaper.ignore.abroad".equals(key)) {
                AdCacheManager.ignoreAbroad = (flag == 1);
            }
            Bundle resultBundle = new Bundle();
            resultBundle.putInt("result", 1);
            return resultBundle;
        } catch (Exception e) {
            Logger.e(TAG, "setReaperProperty error:" + e.getMessage());
        }
        return null;
    }

    /**
     * Wraps the stored value in a bundle under "result"; an exception is logged and gives null.
     */
    private Bundle getReaperProperty(String key) {
        try {
            Context context = getContext();
            // The key is one of the four debug keys passed from call().
            String value = RuntimePropertyStore.getInstance().getProperty(context, key);
            Bundle resultBundle = new Bundle();
            resultBundle.putString("result", value);
            return resultBundle;
        } catch (Exception e) {
            Logger.e(TAG, "getReaperProperty error:" + e.getMessage());
        }
        return null;
    }

    /**
     * Builds {"userpermission":[{...}]}: a one-element array holding nine boolean flags read from
     * ReaperCustomController and PersonalAdsLimit. It returns "" if fastjson throws JSONException.
     */
    public String getUserPermissions() {
        String result = "";
        JSONObject json = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("canUserLocation", ReaperCustomController.isCanUseLocation());
            jsonobject.put("canUsePhoneState", ReaperCustomController.isCanUsePhoneState());
            jsonobject.put("canUseWifiState", ReaperCustomController.isCanUseWifiState());
            jsonobject.put("canUseWriteExternal", ReaperCustomController.isCanUseWriteExternal());
            jsonobject.put("canUseOaid", ReaperCustomController.isCanUseOaid());
            jsonobject.put("canUseAppList", ReaperCustomController.isCanUseAppList());
            jsonobject.put("canUseAndroidId", ReaperCustomController.isCanUseAndroidId());
            // The two personal-ads flags need the provider's context, unlike the seven controller
            // flags above.
            jsonobject.put("CustomLimitPersonalAds", PersonalAdsLimit.isCustomLimitPersonalAds(getContext()));
            jsonobject.put("LimitPersonalAds", PersonalAdsLimit.isLimitPersonalAds(getContext()));
            jsonArray.add(jsonobject);
            json.put("userpermission", jsonArray);
            result = json.toString();
            // The full JSON string is logged at debug level before it is returned.
            Logger.d(TAG, "jsonresult =" + result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
