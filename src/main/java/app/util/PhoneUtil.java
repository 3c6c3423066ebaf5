/*
 * Checks an 11-digit mobile number with an optional 86 or +86 prefix, and masks the middle of a
 * number with asterisks.
 */
package app.util;

import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtil {

    public static boolean isPhoneNumber(String phoneNumber) {
        Pattern pattern = Pattern.compile("^((\\+86)|(86))?[1][3456789][0-9]{9}$");
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    /**
     * @param phoneNumber 11位手机号码。
     * @return 中间4位使用*代替的手机号码。
     */
    public static String maskMiddle(@Nullable String phoneNumber) {
        if (StringUtil.isEmpty2(phoneNumber)) {
            return "";
        }
        int length = phoneNumber.length();
        int end = Math.max(0, length - 8);
        int begin = Math.max(0, length - 4);
        // Keeps what precedes the last eight characters plus the last four: "13800001111" becomes
        // "138****1111", and a six-character input gives "****" plus its last four.
        return phoneNumber.substring(0, end) + "****" + phoneNumber.substring(begin);
    }

}
