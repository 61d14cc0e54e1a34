/*
 * Supplies Robolectric's build properties from timely_test_config.properties on the test
 * classpath, not from the build system.
 */
package com.weldatro.timely;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the timely demo screens with their own manifest and resources instead of the app's.
 */
public class TimelyTestRunner extends RobolectricTestRunner {
    public TimelyTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties properties = new Properties();
        try (InputStream in = TimelyTestRunner.class.getResourceAsStream("/timely_test_config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            // A read failure stops runner setup instead of running tests against empty properties.
            throw new IllegalStateException(e);
        }
        return properties;
    }
}
