/*
 * Runs at startup to give a new RestClientRecorder an empty set of blocking class names. deploy
 * names the step on the StartupContext and deploy_0 does the work, reading nothing from the
 * context and storing nothing back.
 */
package io.quarkus.runner.recorded;

import io.quarkus.rest.client.reactive.runtime.RestClientRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashSet;
import java.util.Set;

public class RestClientReactiveProcessor$addRestClientBeans1827264497 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("RestClientReactiveProcessor.addRestClientBeans");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] values) {
        RestClientRecorder recorder = new RestClientRecorder();
        // The set stays empty; no class names are added before it is passed on.
        Set blockingClassNames = new HashSet();
        recorder.setBlockingClassNames((Set)blockingClassNames);
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
