package com.jalvilin.solletix.app;

import com.solletix.stubbackend.StubBackend;

import java.lang.reflect.Field;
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

    private Sandbox sandbox;
    private Object environment;

    public VinceTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        StubBackend.start();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        this.sandbox = sandbox;
        environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        installContentProviders(true);
        StubBackend.start().reset();
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void finallyAfterTest(FrameworkMethod method) {
        // The sandbox is shared with plain Robolectric tests, which don't start the manifest's providers.
        installContentProviders(false);
        try {
            // A sandbox lives on across tests: the libraries' own singletons of this app are dropped, as a new process
            // would have none, so that the next app's providers set them up again.
            ClassLoader loader = sandbox.getRobolectricClassLoader();
            loader.loadClass("com.google.firebase.FirebaseApp").getMethod("clearInstancesForTest").invoke(null);
            for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
                Field field = loader.loadClass("androidx.work.impl.WorkManagerImpl").getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.finallyAfterTest(method);
    }

    private void installContentProviders(boolean install) {
        try {
            environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, install);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.solletix.stubbackend")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }
}
