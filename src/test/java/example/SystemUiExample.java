package example;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * System UI with the module: plays the Wi-Fi SSIDs of -Dwifi (comma-separated, "-" for none) and
 * prints each system_wifi broadcast and what an SSID query gets.
 */
@RunWith(RobolectricTestRunner.class)
public final class SystemUiExample {
    @Test
    public void run() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        SystemUi.start(app, "com.android.systemui");
        for(String ssid: System.getProperty("wifi", "Home,-,Home,Office").split(",")) {
            SystemUi.setWifi(app, ssid.equals("-") ? null : ssid);
            System.out.println("Wi-Fi " + ssid + ": system_wifi (connected ssid) " + SystemUi.systemWifiSent(app) + ", wifi_ssid query answered " + SystemUi.query(app));
        }
    }
}
