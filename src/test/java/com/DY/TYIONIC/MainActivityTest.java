/*
 * Launches the app through its launcher intent under Robolectric on SDK 35, then checks that the
 * bridge's WebView loaded the local origin and that the web bundle and bridge script are packaged
 * as assets. A shadow stubs the service worker controller, and a current WebView package is
 * registered before the activity is built.
 */
package com.DY.TYIONIC;

import android.content.pm.PackageInfo;
import android.webkit.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = MainActivityTest.Device.class)
public class MainActivityTest {

    /** The device's WebView provider. */
    @Implements(ServiceWorkerController.class)
    public static class Device {
        @Implementation
        protected static ServiceWorkerController getInstance() {
            // Stub controller whose settings getter returns null and whose client setter ignores
            // its argument.
            return new ServiceWorkerController() {
                public ServiceWorkerWebSettings getServiceWorkerWebSettings() { return null; }
                public void setServiceWorkerClient(ServiceWorkerClient c) {}
            };
        }
    }

    @Test
    public void launcherOpensWebApp() throws Exception {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.versionName = "120";
        // Set before buildActivity so any WebView package lookup during setup sees this package
        // info.
        ShadowWebView.setCurrentWebViewPackage(webView);
        // This is null unless the manifest gives this package a launcher activity.
        var launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.DY.TYIONIC");
        Assert.assertNotNull(launch);
        // setup() runs create, start and resume, so the page load has already happened by the next
        // assertion.
        var activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Assert.assertEquals("https://localhost", Shadows.shadowOf(activity.getBridge().getWebView()).getLastLoadedUrl());
        Assert.assertNotNull(activity.getAssets().open("public/index.html"));
        Assert.assertNotNull(activity.getAssets().open("native-bridge.js"));
    }
}
