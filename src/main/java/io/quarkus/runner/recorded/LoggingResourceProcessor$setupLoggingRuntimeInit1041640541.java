/*
 * Configures logging for the runtime phase. It reads the console, runtime log and build-time log
 * configuration mappings and builds a LoggingSetupRecorder around the console mapping. It then
 * calls initializeLogging with those mappings, an empty filter map, empty categories and lists,
 * the banner supplier stored by the banner task, and the NORMAL launch mode. The result is stored
 * in the shared StartupContext under proxykey72. The banner task must run first so that proxykey59
 * holds its supplier.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.console.ConsoleRuntimeConfig;
import io.quarkus.runtime.logging.DiscoveredLogComponents;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogRuntimeConfig;
import io.quarkus.runtime.logging.LoggingSetupRecorder;
import io.smallrye.config.SmallRyeConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.eclipse.microprofile.config.ConfigProvider;

public class LoggingResourceProcessor$setupLoggingRuntimeInit1041640541 implements StartupTask {

    public LoggingResourceProcessor$setupLoggingRuntimeInit1041640541() {
    }

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("LoggingResourceProcessor.setupLoggingRuntimeInit");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] objectArray) {
        // consoleConfig
        SmallRyeConfig consoleSmallRyeConfig = (SmallRyeConfig)ConfigProvider.getConfig();
        Object consoleConfig = consoleSmallRyeConfig.getConfigMapping(ConsoleRuntimeConfig.class, "quarkus.console");
        // Only the console mapping is wrapped in a RuntimeValue, the form the recorder's
        // constructor receives; the two log mappings are passed to initializeLogging as plain
        // casts.
        RuntimeValue consoleConfigValue = new RuntimeValue(consoleConfig);

        // setupLoggingRuntimeInit
        LoggingSetupRecorder recorder = new LoggingSetupRecorder(consoleConfigValue);

        // runTimeConfig
        SmallRyeConfig runTimeSmallRyeConfig = (SmallRyeConfig)ConfigProvider.getConfig();
        Object runTimeConfig = runTimeSmallRyeConfig.getConfigMapping(LogRuntimeConfig.class, "quarkus.log");

        // buildConfig
        SmallRyeConfig buildSmallRyeConfig = (SmallRyeConfig)ConfigProvider.getConfig();
        Object buildConfig = buildSmallRyeConfig.getConfigMapping(LogBuildTimeConfig.class, "quarkus.log");

        // loggingFilters
        DiscoveredLogComponents discoveredLogComponents = new DiscoveredLogComponents();
        // Set to an empty map, so no name-to-filter entries reach initializeLogging.
        discoveredLogComponents.setNameToFilterClass(Collections.emptyMap());

        // namedCategoryInitRuntimeConfig
        LinkedHashMap namedCategories = new LinkedHashMap();

        // Six separate empty lists are passed by position to initializeLogging, so their order in
        // the call must match the parameter order.
        ArrayList listArg1 = new ArrayList();
        ArrayList listArg2 = new ArrayList();
        ArrayList listArg3 = new ArrayList();
        ArrayList listArg4 = new ArrayList();
        ArrayList listArg5 = new ArrayList();
        ArrayList listArg6 = new ArrayList();
        Object bannerSupplier = startupContext.getValue("proxykey59");
        // valueOf throws IllegalArgumentException if the name is not a LaunchMode constant.
        LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
        Object loggingResult = recorder.initializeLogging((LogRuntimeConfig)runTimeConfig, (LogBuildTimeConfig)buildConfig, discoveredLogComponents, namedCategories, false, null, listArg1, listArg2, listArg3, listArg4, listArg5, listArg6, (RuntimeValue)bannerSupplier, launchMode, true);
        startupContext.putValue("proxykey72", loggingResult);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
