/*
 * Returns the device serial number as reported by Build.SERIAL.
 */
package unnamed;

import android.os.Build;

public class DeviceInfo {

    /**
     * 获取设备SN
     */
    public static String getSerialNumber() {
        return Build.SERIAL;
    }


}
