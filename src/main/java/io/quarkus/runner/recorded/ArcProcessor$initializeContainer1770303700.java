/*
 * Builds the CDI container at startup. A fresh ArcRecorder receives the shutdown context and a
 * runtime value, both read from the shared StartupContext, and the container it returns is stored
 * under a key for later tasks. deploy names the step and then delegates to deploy_0, whose catch
 * hands every failure to rethrow$ so that checked exceptions escape unchanged.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ArcProcessor$initializeContainer1770303700 implements StartupTask {

    public ArcProcessor$initializeContainer1770303700() {
    }

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ArcProcessor.initializeContainer");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] objectArray) {
        try {
            // initializeContainer
            ArcRecorder recorder = new ArcRecorder();

            // shutdown context
            Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");

            Object runtimeValue = startupContext.getValue("proxykey36");

            // arcContainer
            Object arcContainer = recorder.initContainer((ShutdownContext)shutdownContext, (RuntimeValue)runtimeValue, false);
            // The notifyBeanContainerListeners task reads this same key, so this task must run
            // before it.
            startupContext.putValue("proxykey119", arcContainer);
        }
        catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
