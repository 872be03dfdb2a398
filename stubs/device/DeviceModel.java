// Stand-in for the device-name library's DeviceModel: the platform model name.
package device;

import android.os.Build;

public class DeviceModel {

    public static String getName() {
        return Build.MODEL;
    }
}
