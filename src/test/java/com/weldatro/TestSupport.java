package com.weldatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdActivity;
import com.weldatro.utilities.ads.AdsManagerUnity;
import com.weldatro.utilities.ads.WeldatroAdsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Helpers the tests share.
 */
public final class TestSupport {

    /**
     * Runs the main looper's tasks, delayed ones included, for the given time.
     */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Lets background threads and the main looper work until the condition holds, for up to 10 s.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The ad managers keep their ads in static fields, made with the first application's context
     * and its preferences; each test has an application of its own, so they start again.
     */
    public static void resetAds() throws Exception {
        for (String name : new String[]{"mContext", "mAdInterstitial"}) clear(WeldatroAdsManager.class, name);
        clear(AdsManagerUnity.class, "ourInstance");
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Opens the ad screen the interstitial started, then closes it as the user does.
     */
    public static void closeAd() {
        Intent ad = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        Robolectric.buildActivity(AdActivity.class, ad).setup().pause().stop().destroy();
    }

    /**
     * Writes a picture of an activity's screen to target/screens/NAME.png.
     */
    public static File saveScreen(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
