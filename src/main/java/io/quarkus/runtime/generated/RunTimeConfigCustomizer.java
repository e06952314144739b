/*
 * Builds the application's runtime configuration by loading fixed defaults, value converters,
 * interceptors, extra source factories and config mapping interfaces into one SmallRye config
 * builder. The single method calls the builder helpers inherited from AbstractConfigBuilder in
 * four blocks: default values first, then converters, then interceptors and source factories, and
 * finally each mapping interface with its prefix. None of this holds state between calls, so each
 * time a builder is customized it gets the same set of registrations.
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
import io.smallrye.config.PropertiesLocationConfigSourceFactory;
import io.smallrye.config.SmallRyeConfigBuilder;
import io.smallrye.config.SmallRyeConfigBuilderCustomizer;

import org.lansaren.d2p.config.LoggingFileConfigSourceFactory;

/**
 * Implementing SmallRyeConfigBuilderCustomizer lets SmallRye Config call configBuilder on the
 * builder while it is being set up, before any property is read.
 */
public final class RunTimeConfigCustomizer extends AbstractConfigBuilder implements SmallRyeConfigBuilderCustomizer {

    /**
     * Takes the builder as given and only adds registrations to it, so a new entry means one more
     * helper call here.
     */
    @Override
    public void configBuilder(SmallRyeConfigBuilder builder) {
        // Values passed to withDefaultValue sit below every real config source, so any properties
        // file, environment variable or system property with the same key overrides them.
        withDefaultValue(builder, "quarkus.http.ssl-port", "8443");
        // The quotes around parts of some keys keep a dotted name such as a logger category or
        // client name as a single key segment.
        withDefaultValue(builder, "mp.openapi.extensions.smallrye.defaultStreamingConsumes", "application/octet-stream");
        // Values are stored as strings and converted only when a mapping reads them, so "0" here
        // and "1G" below must parse with the converter for the target type.
        withDefaultValue(builder, "quarkus.log.console.darken", "0");
        withDefaultValue(builder, "mp.openapi.extensions.smallrye.defaultPrimitivesProduces", "text/plain");
        // "1G" is read as a memory size of one gibibyte, the same limit that the max-body-size
        // default sets further down.
        withDefaultValue(builder, "quarkus.http.limits.max-form-attribute-size", "1G");
        // An if-starts-with filter drops messages from that logger category that start with the
        // given text, so these defaults quiet known startup noise.
        withDefaultValue(builder, "quarkus.log.filter.\"io.smallrye.openapi.api.OpenApiDocument\".if-starts-with",
                "OpenAPI document initialized:");
        // The "%docker." prefix makes the entry apply only when the docker profile is active, and
        // setting its parent to prod lets that profile fall back to prod values for any key it
        // does not set.
        withDefaultValue(builder, "%docker.quarkus.config.profile.parent", "prod");
        withDefaultValue(builder, "smallrye.faulttolerance.mp-compatibility", "false");
        withDefaultValue(builder, "quarkus.log.filter.\"io.netty.resolver.HostsFileParser\".if-starts-with",
                "Failed to load and parse hosts file");
        withDefaultValue(builder, "quarkus.rest-client.\"ai-services\".url", "http://localhost:9026/");
        withDefaultValue(builder, "platform.quarkus.native.builder-image", "mandrel");
        withDefaultValue(builder, "quarkus.log.category.\"io.vertx.core.impl.ContextImpl\".level", "ERROR");
        withDefaultValue(builder, "mp.openapi.extensions.smallrye.defaultProduces", "application/json");
        withDefaultValue(builder, "quarkus.log.filter.\"io.vertx.core.impl.ContextImpl\".if-starts-with",
                "You have disabled TCCL checks");
        // With target-level the matching messages are logged at the given level instead of being
        // dropped.
        withDefaultValue(builder,
                "quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".target-level", "WARN");
        withDefaultValue(builder, "io.smallrye.health.delayChecksInitializations", "true");
        withDefaultValue(builder, "quarkus.log.category.\"io.vertx.core.http.impl.Http1xServerRequest\".level", "OFF");
        withDefaultValue(builder,
                "quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".if-starts-with",
                "Can not find io.netty.resolver.dns.macos.MacOSDnsServerAddressStreamProvider in the classpath");
        withDefaultValue(builder, "mp.openapi.extensions.smallrye.defaultStreamingProduces", "application/octet-stream");
        withDefaultValue(builder, "quarkus.http.static-resources.index-page", "index.html");
        withDefaultValue(builder, "mp.openapi.extensions.smallrye.defaultPrimitivesConsumes", "text/plain");
        withDefaultValue(builder, "quarkus.log.filter.\"org.hibernate.validator.internal.util.Version\".if-starts-with",
                "HV000001:");
        // The default profile is prod unless a higher-priority source or the launch mode sets a
        // different one.
        withDefaultValue(builder, "quarkus.profile", "prod");
        // This entry and the if-starts-with entry below act as a pair, so matching
        // PlatformDependent0 messages are turned down to TRACE.
        withDefaultValue(builder, "quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".target-level", "TRACE");
        withDefaultValue(builder, "quarkus.http.limits.max-body-size", "1G");
        withDefaultValue(builder, "d2p.ai.enabled", "false");
        // The commas split this value into three separate prefixes, and a message that starts with
        // any one of them is matched.
        withDefaultValue(builder, "quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".if-starts-with",
                "direct buffer constructor,jdk.internal.misc.Unsafe,sun.misc.Unsafe");
        // The REST client reads this timeout as a number of milliseconds, so 120000 gives 120
        // seconds.
        withDefaultValue(builder, "quarkus.rest-client.\"ai-services\".read-timeout", "120000");
        withDefaultValue(builder, "quarkus.log.filter.\"org.jboss.threads\".if-starts-with", "JBoss Threads version");
        // "30m" is turned into a thirty-minute Duration by the Duration converter registered
        // below.
        withDefaultValue(builder, "quarkus.cache.caffeine.\"ai-image-caption-cache\".expire-after-access", "30m");
        withDefaultValue(builder, "quarkus.http.port", "8080");
        withDefaultValue(builder, "%docker.quarkus.package.jar.type", "fast-jar");
        withDefaultValue(builder, "mp.openapi.extensions.smallrye.defaultConsumes", "application/json");
        // Each converter gets priority 200, above SmallRye's default of 100, so it wins over a
        // built-in converter for the same type name.
        withConverter(builder, "io.smallrye.common.net.CidrAddress", 200, new CidrAddressConverter());
        withConverter(builder, "io.quarkus.runtime.configuration.MemorySize", 200, new MemorySizeConverter());
        withConverter(builder, "java.util.Locale", 200, new LocaleConverter());
        withConverter(builder, "java.util.logging.Level", 200, new LevelConverter());
        withConverter(builder, "java.net.InetSocketAddress", 200, new InetSocketAddressConverter());
        withConverter(builder, "java.nio.charset.Charset", 200, new CharsetConverter());
        withConverter(builder, "java.net.InetAddress", 200, new InetAddressConverter());
        withConverter(builder, "java.util.regex.Pattern", 200, new RegexConverter());
        withConverter(builder, "java.time.ZoneId", 200, new ZoneIdConverter());
        // The nested type is named with "$", the binary class name, because converters here are
        // keyed by class name as a string.
        withConverter(builder, "io.quarkus.vertx.http.runtime.TrustedProxyCheck$TrustedProxyCheckPart", 200, new TrustedProxyCheckPartConverter());
        withConverter(builder, "java.time.Duration", 200, new DurationConverter());
        withConverter(builder, "java.nio.file.Path", 200, new PathConverter());
        // Interceptors run on each property lookup before a value reaches the caller, so they can
        // change which name is read or what value is returned.
        withInterceptor(builder, new SmallRyeFaultToleranceConfigRelocate());
        withInterceptor(builder, new OpenApiConfigMapping());
        // This factory builds extra sources from the locations listed in the
        // smallrye.config.locations property, so it needs the other sources to be readable first.
        withSource(builder, new PropertiesLocationConfigSourceFactory());
        // Registered as a factory like the line above, so its sources are built during config
        // setup and can use values from sources that already exist.
        withSource(builder, new LoggingFileConfigSourceFactory());
        // Each withMapping call ties a mapping interface, named as a string, to the prefix whose
        // properties fill it in.
        withMapping(builder, "io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig", "quarkus.management");
        withMapping(builder, "io.quarkus.smallrye.health.runtime.SmallRyeHealthRuntimeConfig", "quarkus.smallrye-health");
        withMapping(builder, "io.quarkus.runtime.BuilderConfig", "quarkus.builder");
        withMapping(builder, "io.quarkus.runtime.LaunchConfig", "quarkus.launch");
        withMapping(builder, "io.quarkus.jackson.runtime.JacksonBuildTimeConfig", "quarkus.jackson");
        withMapping(builder, "io.quarkus.resteasy.reactive.server.runtime.ResteasyReactiveServerRuntimeConfig", "quarkus.rest");
        withMapping(builder, "io.quarkus.runtime.ThreadPoolConfig", "quarkus.thread-pool");
        withMapping(builder, "io.quarkus.smallrye.faulttolerance.runtime.config.SmallRyeFaultToleranceConfig", "quarkus.fault-tolerance");
        // Four interfaces share the bare "quarkus" prefix, and each one reads only the property
        // names its own members declare under it.
        withMapping(builder, "io.quarkus.runtime.ConfigConfig", "quarkus");
        withMapping(builder, "io.quarkus.swaggerui.runtime.SwaggerUiRuntimeConfig", "quarkus.swagger-ui");
        // VertxHttpConfig and VertxHttpBuildTimeConfig both map "quarkus.http", so a rename under
        // that prefix must keep both interfaces in line.
        withMapping(builder, "io.quarkus.vertx.http.runtime.VertxHttpConfig", "quarkus.http");
        withMapping(builder, "io.quarkus.vertx.core.runtime.config.VertxConfiguration", "quarkus.vertx");
        withMapping(builder, "io.quarkus.runtime.BuildAnalyticsConfig", "quarkus.analytics");
        withMapping(builder, "io.quarkus.smallrye.health.runtime.SmallRyeHealthBuildFixedConfig", "quarkus.smallrye-health");
        withMapping(builder, "io.quarkus.virtual.threads.VirtualThreadsConfig", "quarkus.virtual-threads");
        withMapping(builder, "io.quarkus.stork.StorkConfiguration", "quarkus.stork");
        withMapping(builder, "io.quarkus.runtime.LocalesBuildTimeConfig", "quarkus");
        // Shares "quarkus.rest" with the server runtime config mapped earlier; the two read
        // different members under the one prefix.
        withMapping(builder, "io.quarkus.resteasy.reactive.common.runtime.ResteasyReactiveConfig", "quarkus.rest");
        withMapping(builder, "io.quarkus.cache.runtime.CacheBuildConfig", "quarkus.cache");
        withMapping(builder, "io.quarkus.runtime.shutdown.ShutdownConfig", "quarkus.shutdown");
        withMapping(builder, "io.quarkus.runtime.LiveReloadConfig", "quarkus.live-reload");
        withMapping(builder, "io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig", "quarkus.smallrye-openapi");
        withMapping(builder, "io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig", "quarkus.hibernate-validator");
        withMapping(builder, "io.quarkus.smallrye.faulttolerance.runtime.config.SmallRyeFaultToleranceBuildTimeConfig", "quarkus.fault-tolerance");
        withMapping(builder, "io.quarkus.runtime.BannerRuntimeConfig", "quarkus.banner");
        withMapping(builder, "io.quarkus.restclient.config.RestClientsConfig", "quarkus.rest-client");
        withMapping(builder, "io.quarkus.runtime.CommandLineRuntimeConfig", "quarkus");
        withMapping(builder, "io.quarkus.runtime.logging.LogBuildTimeConfig", "quarkus.log");
        withMapping(builder, "io.quarkus.tls.runtime.config.TlsConfig", "quarkus.tls");
        withMapping(builder, "io.quarkus.runtime.console.ConsoleRuntimeConfig", "quarkus.console");
        withMapping(builder, "io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig", "quarkus.http");
        withMapping(builder, "io.quarkus.cache.runtime.CacheConfig", "quarkus.cache");
        withMapping(builder, "io.quarkus.runtime.logging.LogRuntimeConfig", "quarkus.log");
        withMapping(builder, "io.quarkus.runtime.init.InitRuntimeConfig", "quarkus");
        withMapping(builder, "io.quarkus.runtime.ApplicationConfig", "quarkus.application");
        withMapping(builder, "io.quarkus.runtime.DebugRuntimeConfig", "quarkus.debug");
        // The second "quarkus.management" mapping, beside the build-time one above, so runtime and
        // build-time management settings share that prefix.
        withMapping(builder, "io.quarkus.vertx.http.runtime.management.ManagementConfig", "quarkus.management");
    }
}
