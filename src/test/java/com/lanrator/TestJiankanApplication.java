package com.lanrator;

import com.lanrator.comm.AppCache;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app under tests (robolectric.properties). State that lives for the whole test JVM is set
 * back before each test: ButterKnife takes one click per frame through a shared flag, which a test
 * that ends right after a click would leave off; AppCache keeps the storage folder of the test that
 * first used it, which is gone afterwards.
 */
public class TestJiankanApplication extends JiankanApplication implements TestLifecycleApplication {

    /**
     * Runs before every test, since the fields set here are static and outlive the test that
     * changed them.
     */
    @Override
    public void beforeTest(Method method) {
        try {
            // The field is private, so it is reached by reflection. The null target works only
            // because the field is static.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field cache = AppCache.class.getDeclaredField("cacheData");
            cache.setAccessible(true);
            // This clears the cache so that the next use builds it again with the current test's
            // storage folder.
            cache.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed or removed field fails every test here at once, instead of leaving the
            // state quietly unreset.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
