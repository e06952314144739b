/*
 * Runs at startup to call setRestClientBuilderResolver on a new RestClientRecorder. deploy names
 * the step on the StartupContext and then calls deploy_0, which takes no inputs from the context
 * and stores nothing back.
 */
package io.quarkus.runner.recorded;

import io.quarkus.rest.client.reactive.runtime.RestClientRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class RestClientReactiveProcessor$setupAdditionalBeans1419988275 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("RestClientReactiveProcessor.setupAdditionalBeans");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] values) {
        RestClientRecorder recorder = new RestClientRecorder();
        recorder.setRestClientBuilderResolver();
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
