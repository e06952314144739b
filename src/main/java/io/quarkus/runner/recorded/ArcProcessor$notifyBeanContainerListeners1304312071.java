/*
 * Wraps the CDI container stored under proxykey119 into a bean container, passing one listener
 * taken from the shared StartupContext, and stores the result for later tasks. Both keys it reads
 * must already hold values, so the container task and the task storing proxykey81 must run first.
 * Any failure leaves through rethrow$ unchanged.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.List;

public class ArcProcessor$notifyBeanContainerListeners1304312071 implements StartupTask {

    public ArcProcessor$notifyBeanContainerListeners1304312071() {
    }

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ArcProcessor.notifyBeanContainerListeners");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] objectArray) {
        try {
            // notifyBeanContainerListeners
            ArcRecorder recorder = new ArcRecorder();

            // listeners
            ArrayList listeners = new ArrayList(1);
            Object listener = startupContext.getValue("proxykey81");
            listeners.add(listener);

            // beanContainer
            Object beanContainer = recorder.initBeanContainer((ArcContainer)startupContext.getValue("proxykey119"), (List)listeners);
            // The client proxy setup task fetches this bean container each time it creates a
            // serialiser factory.
            startupContext.putValue("proxykey121", beanContainer);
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
