/*
 * Runs at startup to build the user-defined OpenAPI runtime filters from an empty list of filter
 * class names. It stores the result under proxykey83, which the static synthetic bean task reads.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;

import java.util.ArrayList;
import java.util.List;

public class SmallRyeOpenApiProcessor$registerAnnotatedUserDefinedRuntimeFilters1935408458 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeOpenApiProcessor.registerAnnotatedUserDefinedRuntimeFilters");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] values) {
        // The recorder gets an empty RuntimeValue because this step reads no HTTP config.
        RuntimeValue httpConfigValue = new RuntimeValue();
        OpenApiRecorder recorder = new OpenApiRecorder((RuntimeValue)httpConfigValue);
        // No filter class names are added, so the list is passed on empty.
        List filterClassNames = new ArrayList();
        Object filters = recorder.createUserDefinedRuntimeFilters((List)filterClassNames);
        startupContext.putValue("proxykey83",filters);
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
