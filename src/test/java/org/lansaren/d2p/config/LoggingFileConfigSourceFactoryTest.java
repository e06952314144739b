/*
 * Builds a SmallRyeConfig from a map of properties plus the config source factory under test. It
 * checks that a d2p.logging.file value turns on Quarkus file logging with that path, and that
 * without it neither file logging property is set.
 */
package org.lansaren.d2p.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.smallrye.config.PropertiesConfigSource;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.config.SmallRyeConfigBuilder;

import java.util.Map;

import org.junit.jupiter.api.Test;

class LoggingFileConfigSourceFactoryTest {

    private static SmallRyeConfig config(Map<String, String> properties) {
        // The map source is registered first and the factory second, so the factory can read
        // d2p.logging.file when the config is built.
        return new SmallRyeConfigBuilder()
                .withSources(new PropertiesConfigSource(properties, "test"))
                .withSources(new LoggingFileConfigSourceFactory())
                .build();
    }

    @Test
    void loggingFileTurnsOnFileLoggingToThatPath() {
        SmallRyeConfig config = config(Map.of("d2p.logging.file", "/tmp/d2p.log"));

        assertEquals("true", config.getRawValue("quarkus.log.file.enable"));
        assertEquals("/tmp/d2p.log", config.getRawValue("quarkus.log.file.path"));
    }

    @Test
    void withoutLoggingFileNothingIsSet() {
        SmallRyeConfig config = config(Map.of());

        // Checks with getOptionalValue, so an unset property shows up as empty rather than as an
        // exception.
        assertTrue(config.getOptionalValue("quarkus.log.file.enable", String.class).isEmpty());
        assertTrue(config.getOptionalValue("quarkus.log.file.path", String.class).isEmpty());
    }
}
