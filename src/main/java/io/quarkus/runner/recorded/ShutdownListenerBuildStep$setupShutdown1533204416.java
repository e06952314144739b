/*
 * Runs at startup to register shutdown listeners. deploy_0 reads the quarkus.shutdown config
 * mapping, builds a ShutdownRecorder from it, collects three listeners and passes them to
 * setListeners with the fixed flag false. The first listener is created here and the other two are
 * read from the StartupContext, so the tasks that store proxykey72 and proxykey213 must run before
 * this one.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessListener;
import io.smallrye.config.SmallRyeConfig;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.microprofile.config.ConfigProvider;

public class ShutdownListenerBuildStep$setupShutdown1533204416 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] values) {
        Object shutdownConfig = ((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(ShutdownConfig.class, "quarkus.shutdown");
        ShutdownRecorder recorder = new ShutdownRecorder((ShutdownConfig)shutdownConfig);
        // Capacity 3 matches the three add calls below, and the list keeps the order in which they
        // are added.
        List listeners = new ArrayList(3);
        ShutdownReadinessListener readinessListener = new ShutdownReadinessListener();
        listeners.add(readinessListener);
        listeners.add(startupContext.getValue("proxykey72"));
        listeners.add(startupContext.getValue("proxykey213"));
        recorder.setListeners((List)listeners,false);
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
