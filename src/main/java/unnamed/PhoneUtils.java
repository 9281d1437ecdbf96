/*
 * Accepts a phone number only if it is non-empty and exactly 11 characters long.
 */
package unnamed;

import android.text.TextUtils;

public class PhoneUtils {
    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return phone.length() == 11;
    }
}
