/*
 * Reads d2p.logging.file from the config sources already known. When it holds a non-blank path, it
 * adds one extra source that enables Quarkus file logging and points it at that path; otherwise it
 * adds nothing.
 */
package org.lansaren.d2p.config;

import io.smallrye.config.ConfigSourceContext;
import io.smallrye.config.ConfigSourceFactory;
import io.smallrye.config.ConfigValue;
import io.smallrye.config.PropertiesConfigSource;

import java.util.List;
import java.util.Map;

import org.eclipse.microprofile.config.spi.ConfigSource;

/**
 * Turns the setting d2p.logging.file (a path) into Quarkus's file logging settings. Without that
 * setting it gives no config source.
 */
public class LoggingFileConfigSourceFactory implements ConfigSourceFactory {

    static final String LOGGING_FILE = "d2p.logging.file";

    @Override
    public Iterable<ConfigSource> getConfigSources(ConfigSourceContext context) {
        ConfigValue loggingFile = context.getValue(LOGGING_FILE);
        // Missing, null and blank values are all handled the same way, so an empty setting leaves
        // file logging as configured elsewhere.
        if (loggingFile == null || loggingFile.getValue() == null || loggingFile.getValue().isBlank()) {
            return List.of();
        }
        return List.of(new PropertiesConfigSource(
                Map.of("quarkus.log.file.enable", "true", "quarkus.log.file.path", loggingFile.getValue()),
                "LoggingFileConfigSource"));
    }
}
