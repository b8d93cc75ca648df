package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.ChatListLoader;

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
            int sent = shadowOf(app).getBroadcastIntents().size();
            SystemUi.setWifi(app, ssid.equals("-") ? null : ssid);
            System.out.println("Wi-Fi " + ssid + ":");
            List<Intent> intents = shadowOf(app).getBroadcastIntents();
            for(Intent intent: intents.subList(sent, intents.size())) {
                if(intent.getAction().equals("ru.example.loyalty.system_wifi")) {
                    System.out.println("  system_wifi: connected=" + intent.getBooleanExtra("EXTRA_WIFI_CONNECTED", false) + ", ssid=" + intent.getStringExtra("EXTRA_WIFI_SSID"));
                }
            }
            ChatListLoader.requestSsid(app, true, answer -> {
                System.out.println("  wifi_ssid query: " + answer);
                return null;
            });
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
