package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ru.welbelix.loyalty.R;
import ru.welbelix.loyalty.ui.MainActivity;

/**
 * The main screen beside a hooked System UI on Wi-Fi -Dwifi ("-" for none): types the whitelist
 * -Dwhitelist (comma-separated) into its field, presses "add current Wi-Fi", resumes the screen and
 * prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public final class MainScreenExample {
    @Test
    public void run() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        SystemUi.start(app, "com.android.systemui");
        String ssid = System.getProperty("wifi", "Home");
        SystemUi.setWifi(app, ssid.equals("-") ? null : ssid);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        EditText field = activity.findViewById(R.id.white_list);
        field.setText(System.getProperty("whitelist", "Work,home").replace(",", "\n"));
        activity.findViewById(R.id.add_current_wifi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        SystemUi.awaitAppState();
        System.out.println("whitelist field: " + field.getText().toString().replace("\n", " | "));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("state view (on a whitelisted Wi-Fi): " + (activity.findViewById(R.id.state_view).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
    }
}
