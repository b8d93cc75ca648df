package ru.welbelix.loyalty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import example.SystemUi;
import ru.welbelix.loyalty.R;

@RunWith(RobolectricTestRunner.class)
public final class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private EditText field;

    @Before
    public void startScreenBesideSystemUi() throws Throwable {
        SystemUi.start(this.app, "com.android.systemui");
        SystemUi.setWifi(this.app, "Home");
        this.controller = Robolectric.buildActivity(MainActivity.class).setup();
        this.field = this.controller.get().findViewById(R.id.white_list);
    }

    private String addCurrentWifi(String whiteList) {
        this.field.setText(whiteList);
        this.controller.get().findViewById(R.id.add_current_wifi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return this.field.getText().toString();
    }

    private int stateViewOnResume(String whiteList) throws InterruptedException {
        this.field.setText(whiteList);
        this.controller.pause().resume();
        SystemUi.awaitAppState();
        return this.controller.get().findViewById(R.id.state_view).getVisibility();
    }

    @Test
    public void addCurrentWifiAddsItOnceAndKeepsTheList() {
        assertEquals("Work\nHome", this.addCurrentWifi("Work\nwork"));
        assertNull(ShadowToast.getTextOfLatestToast());
        this.controller.pause().stop().destroy();
        assertEquals("Work\nHome", Robolectric.buildActivity(MainActivity.class).setup().get().<EditText>findViewById(R.id.white_list).getText().toString());
    }

    @Test
    public void addCurrentWifiFoldsRepeatsWhenItStandsAndWarnsWithoutWifi() {
        assertEquals("HOME\nWork", this.addCurrentWifi("HOME\nWork\nhome\nwork"));
        assertEquals(this.app.getString(R.string.wifi_ssid_already_exists), ShadowToast.getTextOfLatestToast());
        assertEquals("Home", this.addCurrentWifi("Home"));
        assertEquals(2, ShadowToast.shownToastCount());
        SystemUi.setWifi(this.app, null);
        assertEquals("Work", this.addCurrentWifi("Work"));
        assertEquals(this.app.getString(R.string.wifi_ssid_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stateViewShowsOnlyOnWhitelistedWifi() throws InterruptedException {
        assertEquals(View.VISIBLE, this.stateViewOnResume("Work\nhome"));
        assertEquals(View.GONE, this.stateViewOnResume("Work"));
        assertEquals(View.VISIBLE, this.stateViewOnResume("HOME"));
        SystemUi.setWifi(this.app, null);
        assertEquals(View.GONE, this.stateViewOnResume("Home"));
    }
}
