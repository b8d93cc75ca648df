package app.hooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.Config;
import example.SystemUi;

@RunWith(RobolectricTestRunner.class)
public final class SystemUiTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startSystemUi() throws Throwable {
        SystemUi.start(this.app, "com.android.systemui");
    }

    @Test
    public void systemUiStartRegistersReceiversOnlyForSystemUiWithModuleOn() throws Throwable {
        assertEquals(2, shadowOf(this.app).getRegisteredReceivers().size());
        SystemUi.start(this.app, "com.example.other");
        Config.enabled = false;
        try {
            SystemUi.start(this.app, "com.android.systemui");
        } finally {
            Config.enabled = true;
        }
        assertEquals(2, shadowOf(this.app).getRegisteredReceivers().size());
    }

    @Test
    public void wifiConnectAndDisconnectFollowCacheAndSendSystemWifi() {
        SystemUi.setWifi(this.app, "Home");
        assertEquals("Home", WifiStateManager.cachedSsid);
        assertEquals(List.of("true Home"), SystemUi.systemWifiSent(this.app));
        SystemUi.setWifi(this.app, null);
        assertNull(WifiStateManager.cachedSsid);
        assertEquals(List.of("false null"), SystemUi.systemWifiSent(this.app));
    }

    @Test
    public void wifiChangesReconnectsAndRepeatsAreTold() {
        SystemUi.setWifi(this.app, null);
        assertEquals(List.of(), SystemUi.systemWifiSent(this.app));
        SystemUi.setWifi(this.app, "Home");
        SystemUi.setWifi(this.app, "Home");
        assertEquals(List.of("true Home"), SystemUi.systemWifiSent(this.app));
        SystemUi.setWifi(this.app, "Office");
        assertEquals(new WifiInfo("Office", 1), WifiStateManager.currentWifi);
        assertEquals(List.of("true Office", "true Office"), SystemUi.systemWifiSent(this.app));
        SystemUi.setWifi(this.app, null);
        SystemUi.setWifi(this.app, null);
        assertEquals(List.of("false null"), SystemUi.systemWifiSent(this.app));
        SystemUi.setWifi(this.app, "Office");
        assertEquals("Office", WifiStateManager.cachedSsid);
        assertEquals(List.of("true Office"), SystemUi.systemWifiSent(this.app));
    }

    @Test
    public void ssidQueryGetsTheCachedSsid() {
        SystemUi.setWifi(this.app, "Home");
        assertEquals("Home", SystemUi.query(this.app));
        SystemUi.setWifi(this.app, null);
        assertNull(SystemUi.query(this.app));
    }

    @Test
    public void cacheIsKeptOnlyWithModuleOn() {
        assertTrue(WifiStateManager.isCacheEnabled(this.app));
        WifiStateManager.cacheSsid("Work");
        assertEquals("Work", WifiStateManager.getCachedSsid(this.app));
        assertEquals("Work", WifiStateManager.cachedSsid);
        SystemUi.setWifi(this.app, "Home");
        assertTrue(WifiStateManager.isCacheEnabled(this.app));
        assertEquals("Home", WifiStateManager.getCachedSsid(this.app));
        WifiStateManager.cacheSsid("Office");
        assertEquals("Office", WifiStateManager.cachedSsid);
        Config.enabled = false;
        try {
            WifiStateManager.cacheSsid("Work");
            assertFalse(WifiStateManager.isCacheEnabled(this.app));
        } finally {
            Config.enabled = true;
        }
        assertEquals("Office", WifiStateManager.cachedSsid);
    }
}
