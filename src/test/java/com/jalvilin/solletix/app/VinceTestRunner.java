package com.jalvilin.solletix.app;

import com.solletix.stubbackend.StubBackend;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Runs a test in the app's host (Robolectric, which creates the real VinceApplication from the manifest) with the
 * backend stand-in of stubs/server running, and the JVM pointed at it before the app builds its HTTP client. The
 * stand-in is loaded outside the sandbox, so every test class talks to the one server of this JVM. As on a device,
 * the manifest's content providers are installed before the application is created (FirebaseInitProvider sets up
 * Firebase from the google-services values). Each test starts with the server's data as the data file gives it.
 */
public class VinceTestRunner extends RobolectricTestRunner {

    public VinceTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        StubBackend.start();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        StubBackend.start().reset();
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.solletix.stubbackend")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }
}
