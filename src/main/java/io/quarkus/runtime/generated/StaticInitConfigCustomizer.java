/*
 * Registers startup configuration on a SmallRyeConfigBuilder in one call. The configBuilder method
 * adds default property values, type converters, source interceptors, a properties-location source
 * factory and config-mapping interfaces with their prefixes, each through a helper inherited from
 * AbstractConfigBuilder. The class keeps no state, so each call adds the same entries to whatever
 * builder it is given. Defaults only fill keys that no other source sets, while converters,
 * interceptors and mappings shape how the built config reads and binds values.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.AbstractConfigBuilder;
import io.quarkus.runtime.configuration.CharsetConverter;
import io.quarkus.runtime.configuration.CidrAddressConverter;
import io.quarkus.runtime.configuration.DurationConverter;
import io.quarkus.runtime.configuration.InetAddressConverter;
import io.quarkus.runtime.configuration.InetSocketAddressConverter;
import io.quarkus.runtime.configuration.LocaleConverter;
import io.quarkus.runtime.configuration.MemorySizeConverter;
import io.quarkus.runtime.configuration.PathConverter;
import io.quarkus.runtime.configuration.RegexConverter;
import io.quarkus.runtime.configuration.ZoneIdConverter;
import io.quarkus.runtime.logging.LevelConverter;
import io.quarkus.smallrye.faulttolerance.runtime.config.SmallRyeFaultToleranceConfigRelocate;
import io.quarkus.smallrye.openapi.runtime.OpenApiConfigMapping;
import io.quarkus.vertx.http.runtime.TrustedProxyCheckPartConverter;
import io.smallrye.config.ConfigSourceFactory;
import io.smallrye.config.ConfigSourceInterceptor;
import io.smallrye.config.PropertiesLocationConfigSourceFactory;
import io.smallrye.config.SmallRyeConfigBuilder;
import io.smallrye.config.SmallRyeConfigBuilderCustomizer;

import org.eclipse.microprofile.config.spi.Converter;

/**
 * This class is a Quarkus generated configuration builder customizer.
 */
public final class StaticInitConfigCustomizer extends AbstractConfigBuilder implements SmallRyeConfigBuilderCustomizer {

    /**
     * SmallRye Config calls this while the builder is being assembled; it only adds entries and
     * builds nothing itself.
     */
    @Override
    public void configBuilder(final SmallRyeConfigBuilder builder) {
        /* DEFAULT VALUES */
        withDefaultValue(builder, "quarkus.http.ssl-port", "8443");
        withDefaultValue(builder, "mp.openapi.extensions.smallrye.defaultStreamingConsumes", "application/octet-stream");
        withDefaultValue(builder, "quarkus.log.console.darken", "0");
        withDefaultValue(builder, "mp.openapi.extensions.smallrye.defaultPrimitivesProduces", "text/plain");
        withDefaultValue(builder, "quarkus.http.limits.max-form-attribute-size", "1G");
        // Quotes keep a dotted logger name as one key segment, so the filter applies to the
        // OpenApiDocument logger as a whole rather than to nested keys; messages from it that
        // begin with the given text are matched.
        withDefaultValue(builder, "quarkus.log.filter.\"io.smallrye.openapi.api.OpenApiDocument\".if-starts-with", "OpenAPI document initialized:");
        // Keys prefixed with %docker. apply only while the docker profile is active; giving it
        // prod as parent makes it fall back to %prod. values for any key it does not set itself.
        withDefaultValue(builder, "%docker.quarkus.config.profile.parent", "prod");
        withDefaultValue(builder, "smallrye.faulttolerance.mp-compatibility", "false");
        withDefaultValue(builder, "quarkus.log.filter.\"io.netty.resolver.HostsFileParser\".if-starts-with", "Failed to load and parse hosts file");
        withDefaultValue(builder, "quarkus.rest-client.\"ai-services\".url", "http://localhost:9026/");
        withDefaultValue(builder, "platform.quarkus.native.builder-image", "mandrel");
        // This logger is capped at ERROR, and its if-starts-with filter below targets one message
        // text on top of that level.
        withDefaultValue(builder, "quarkus.log.category.\"io.vertx.core.impl.ContextImpl\".level", "ERROR");
        withDefaultValue(builder, "mp.openapi.extensions.smallrye.defaultProduces", "application/json");
        withDefaultValue(builder, "quarkus.log.filter.\"io.vertx.core.impl.ContextImpl\".if-starts-with", "You have disabled TCCL checks");
        // This target-level pairs with the if-starts-with key for the same logger: matching
        // messages are re-logged at WARN instead of at their own level.
        withDefaultValue(builder, "quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".target-level", "WARN");
        withDefaultValue(builder, "io.smallrye.health.delayChecksInitializations", "true");
        // OFF silences this logger entirely, unlike the ERROR cap used for ContextImpl.
        withDefaultValue(builder, "quarkus.log.category.\"io.vertx.core.http.impl.Http1xServerRequest\".level", "OFF");
        withDefaultValue(builder, "quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".if-starts-with", "Can not find io.netty.resolver.dns.macos.MacOSDnsServerAddressStreamProvider in the classpath");
        withDefaultValue(builder, "mp.openapi.extensions.smallrye.defaultStreamingProduces", "application/octet-stream");
        withDefaultValue(builder, "quarkus.http.static-resources.index-page", "index.html");
        withDefaultValue(builder, "mp.openapi.extensions.smallrye.defaultPrimitivesConsumes", "text/plain");
        withDefaultValue(builder, "quarkus.log.filter.\"org.hibernate.validator.internal.util.Version\".if-starts-with", "HV000001:");
        // Sets the active profile to prod when no other source names one; %prod.-scoped keys, and
        // the docker profile's parent chain, resolve against it.
        withDefaultValue(builder, "quarkus.profile", "prod");
        withDefaultValue(builder, "quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".target-level", "TRACE");
        withDefaultValue(builder, "quarkus.http.limits.max-body-size", "1G");
        withDefaultValue(builder, "d2p.ai.enabled", "false");
        // if-starts-with takes a list, so this comma-separated value gives three prefixes. A
        // PlatformDependent0 message starting with any of them, for example one beginning with
        // sun.misc.Unsafe, is logged at the TRACE target level set above.
        withDefaultValue(builder, "quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".if-starts-with", "direct buffer constructor,jdk.internal.misc.Unsafe,sun.misc.Unsafe");
        withDefaultValue(builder, "quarkus.rest-client.\"ai-services\".read-timeout", "120000");
        withDefaultValue(builder, "quarkus.log.filter.\"org.jboss.threads\".if-starts-with", "JBoss Threads version");
        // The quoted segment is one cache name, and 30m is parsed by the Duration converter
        // registered below as thirty minutes.
        withDefaultValue(builder, "quarkus.cache.caffeine.\"ai-image-caption-cache\".expire-after-access", "30m");
        withDefaultValue(builder, "quarkus.http.port", "8080");
        withDefaultValue(builder, "%docker.quarkus.package.jar.type", "fast-jar");
        withDefaultValue(builder, "mp.openapi.extensions.smallrye.defaultConsumes", "application/json");
        /* CONVERTERS - 200 */
        withConverter(builder, "io.smallrye.common.net.CidrAddress", 200, (Converter) new CidrAddressConverter());
        // Each converter is keyed by the fully qualified name of its target type at priority 200.
        // When several converters exist for one type the highest priority wins, so these outrank
        // converters at the MicroProfile default of 100.
        withConverter(builder, "io.quarkus.runtime.configuration.MemorySize", 200, (Converter) new MemorySizeConverter());
        withConverter(builder, "java.util.Locale", 200, (Converter) new LocaleConverter());
        withConverter(builder, "java.util.logging.Level", 200, (Converter) new LevelConverter());
        withConverter(builder, "java.net.InetSocketAddress", 200, (Converter) new InetSocketAddressConverter());
        withConverter(builder, "java.nio.charset.Charset", 200, (Converter) new CharsetConverter());
        withConverter(builder, "java.net.InetAddress", 200, (Converter) new InetAddressConverter());
        withConverter(builder, "java.util.regex.Pattern", 200, (Converter) new RegexConverter());
        withConverter(builder, "java.time.ZoneId", 200, (Converter) new ZoneIdConverter());
        // The $ form is the binary name of the nested TrustedProxyCheckPart class, which is what a
        // lookup by class name needs; the dotted source spelling would not resolve.
        withConverter(builder, "io.quarkus.vertx.http.runtime.TrustedProxyCheck$TrustedProxyCheckPart", 200, (Converter) new TrustedProxyCheckPartConverter());
        withConverter(builder, "java.time.Duration", 200, (Converter) new DurationConverter());
        withConverter(builder, "java.nio.file.Path", 200, (Converter) new PathConverter());
        /* INTERCEPTORS */
        withInterceptor(builder, (ConfigSourceInterceptor) new SmallRyeFaultToleranceConfigRelocate());
        // Interceptors sit between callers and the config sources, so each lookup can be rewritten
        // before its value is returned.
        withInterceptor(builder, (ConfigSourceInterceptor) new OpenApiConfigMapping());
        /* SOURCES */
        withSource(builder, (ConfigSourceFactory) new PropertiesLocationConfigSourceFactory());
        /* MAPPINGS */
        withMapping(builder, "io.quarkus.virtual.threads.VirtualThreadsConfig", "quarkus.virtual-threads");
        // Each mapping pairs a config interface, named as a string, with the prefix its properties
        // live under; this one uses the bare quarkus prefix, so its members bind to keys directly
        // below it.
        withMapping(builder, "io.quarkus.runtime.LocalesBuildTimeConfig", "quarkus");
        withMapping(builder, "io.quarkus.resteasy.reactive.common.runtime.ResteasyReactiveConfig", "quarkus.rest");
        withMapping(builder, "io.quarkus.cache.runtime.CacheBuildConfig", "quarkus.cache");
        withMapping(builder, "io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig", "quarkus.management");
        withMapping(builder, "io.quarkus.runtime.LiveReloadConfig", "quarkus.live-reload");
        withMapping(builder, "io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig", "quarkus.hibernate-validator");
        withMapping(builder, "io.quarkus.smallrye.faulttolerance.runtime.config.SmallRyeFaultToleranceBuildTimeConfig", "quarkus.fault-tolerance");
        // The quarkus.log prefix also covers the category and filter defaults set above, which
        // this mapping sees unless another source overrides them.
        withMapping(builder, "io.quarkus.runtime.logging.LogBuildTimeConfig", "quarkus.log");
        withMapping(builder, "io.quarkus.jackson.runtime.JacksonBuildTimeConfig", "quarkus.jackson");
        // Under quarkus.http, the defaults above such as port 8080, ssl-port 8443 and the 1G body
        // and form-attribute limits are what this mapping reads when nothing else sets those keys.
        withMapping(builder, "io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig", "quarkus.http");
        withMapping(builder, "io.quarkus.runtime.BuildAnalyticsConfig", "quarkus.analytics");
        withMapping(builder, "io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig", "quarkus.smallrye-health");
        // This is the last registration; like every call here it only adds to the builder, and the
        // values take effect once the caller builds it.
        withMapping(builder, "io.quarkus.runtime.ApplicationConfig", "quarkus.application");
    }
}
