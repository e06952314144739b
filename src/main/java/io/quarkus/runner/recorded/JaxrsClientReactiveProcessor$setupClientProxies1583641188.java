/*
 * Prepares the reactive REST client at startup. It creates a serialiser registry and registers
 * three JSON writers and three JSON readers in it, each backed by a bean factory from the bean
 * container stored under proxykey121. It then installs a proxy creator for one REST client
 * interface and an empty multipart response map. Each factory and the registry are written into
 * the shared StartupContext and then read back by key before use. The bean container task must run
 * first, and no exceptions are caught.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import jakarta.ws.rs.RuntimeType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.lansaren.d2p.ai.AIServicesRestClient$$QuarkusRestClientInterfaceCreator;
import org.jboss.resteasy.reactive.common.core.Serialisers;
import org.jboss.resteasy.reactive.common.model.ResourceReader;
import org.jboss.resteasy.reactive.common.model.ResourceWriter;
import org.jboss.resteasy.reactive.spi.BeanFactory;

public class JaxrsClientReactiveProcessor$setupClientProxies1583641188 implements StartupTask {

   public JaxrsClientReactiveProcessor$setupClientProxies1583641188() {
   }

   @Override
   public void deploy(StartupContext startupContext) {
      startupContext.setCurrentBuildStepName("JaxrsClientReactiveProcessor.setupClientProxies");
      deploy_0(startupContext, $quarkus$createArray());
   }

   public void deploy_0(StartupContext startupContext, Object[] objectArray) {
      // setupClientProxies
      JaxrsClientReactiveRecorder recorder = new JaxrsClientReactiveRecorder();

      // parameterContainers
      HashMap parameterContainers = new HashMap();

      // serialization
      Serialisers serialisers = recorder.createSerializers();
      // Each registration below reads the registry back from proxykey132 instead of using the
      // local variable, so all six entries are registered on the object stored here.
      startupContext.putValue("proxykey132", serialisers);

      Object jacksonWriterContainer = startupContext.getValue("proxykey121");
      // The factory is looked up in the bean container by fully qualified class name, stored under
      // its own key and then fetched back for setFactory. Each writer and reader follows this same
      // pattern, using keys proxykey135 to proxykey140.
      BeanFactory jacksonWriterFactory = recorder.factory("io.quarkus.rest.client.reactive.jackson.runtime.serialisers.ClientJacksonMessageBodyWriter", (BeanContainer)jacksonWriterContainer);
      startupContext.putValue("proxykey135", jacksonWriterFactory);
      ResourceWriter jacksonWriter = new ResourceWriter();
      // A singleton list gives this writer exactly one media type; each of the three writers
      // handles only application/json.
      jacksonWriter.setMediaTypeStrings(Collections.singletonList("application/json"));
      BeanFactory jacksonWriterBeanFactory = (BeanFactory)startupContext.getValue("proxykey135");
      jacksonWriter.setFactory(jacksonWriterBeanFactory);
      // Every writer and reader is marked built-in, limited to the CLIENT runtime type through
      // RuntimeType.valueOf, and given priority 5000. valueOf throws IllegalArgumentException for
      // a name that is not an enum constant.
      jacksonWriter.setBuiltin(true);
      RuntimeType jacksonWriterConstraint = RuntimeType.valueOf("CLIENT");
      jacksonWriter.setConstraint(jacksonWriterConstraint);
      jacksonWriter.setPriority(5000);
      Serialisers jacksonWriterSerialisers = (Serialisers)startupContext.getValue("proxykey132");
      // Registered for java.lang.Object, so this writer covers any type, while the next two
      // writers are registered specifically for the Vert.x JsonArray and JsonObject types.
      recorder.registerWriter(jacksonWriterSerialisers, "java.lang.Object", jacksonWriter);
      // The bean container is fetched again from proxykey121 for each factory, and every lookup
      // expects the container stored by the bean container task.
      Object jsonArrayWriterContainer = startupContext.getValue("proxykey121");
      BeanFactory jsonArrayWriterFactory = recorder.factory("io.quarkus.resteasy.reactive.jackson.common.runtime.serialisers.vertx.VertxJsonArrayBasicMessageBodyWriter", (BeanContainer)jsonArrayWriterContainer);
      startupContext.putValue("proxykey136", jsonArrayWriterFactory);
      ResourceWriter jsonArrayWriter = new ResourceWriter();
      jsonArrayWriter.setMediaTypeStrings(Collections.singletonList("application/json"));
      BeanFactory jsonArrayWriterBeanFactory = (BeanFactory)startupContext.getValue("proxykey136");
      jsonArrayWriter.setFactory(jsonArrayWriterBeanFactory);
      jsonArrayWriter.setBuiltin(true);
      RuntimeType jsonArrayWriterConstraint = RuntimeType.valueOf("CLIENT");
      jsonArrayWriter.setConstraint(jsonArrayWriterConstraint);
      jsonArrayWriter.setPriority(5000);
      Serialisers jsonArrayWriterSerialisers = (Serialisers)startupContext.getValue("proxykey132");
      recorder.registerWriter(jsonArrayWriterSerialisers, "io.vertx.core.json.JsonArray", jsonArrayWriter);
      Object jsonObjectWriterContainer = startupContext.getValue("proxykey121");
      BeanFactory jsonObjectWriterFactory = recorder.factory("io.quarkus.resteasy.reactive.jackson.common.runtime.serialisers.vertx.VertxJsonObjectBasicMessageBodyWriter", (BeanContainer)jsonObjectWriterContainer);
      startupContext.putValue("proxykey137", jsonObjectWriterFactory);
      ResourceWriter jsonObjectWriter = new ResourceWriter();
      jsonObjectWriter.setMediaTypeStrings(Collections.singletonList("application/json"));
      BeanFactory jsonObjectWriterBeanFactory = (BeanFactory)startupContext.getValue("proxykey137");
      jsonObjectWriter.setFactory(jsonObjectWriterBeanFactory);
      jsonObjectWriter.setBuiltin(true);
      RuntimeType jsonObjectWriterConstraint = RuntimeType.valueOf("CLIENT");
      jsonObjectWriter.setConstraint(jsonObjectWriterConstraint);
      jsonObjectWriter.setPriority(5000);
      Serialisers jsonObjectWriterSerialisers = (Serialisers)startupContext.getValue("proxykey132");
      recorder.registerWriter(jsonObjectWriterSerialisers, "io.vertx.core.json.JsonObject", jsonObjectWriter);
      Object jacksonReaderContainer = startupContext.getValue("proxykey121");
      BeanFactory jacksonReaderFactory = recorder.factory("io.quarkus.rest.client.reactive.jackson.runtime.serialisers.ClientJacksonMessageBodyReader", (BeanContainer)jacksonReaderContainer);
      startupContext.putValue("proxykey138", jacksonReaderFactory);
      ResourceReader jacksonReader = new ResourceReader();
      // Sized for the three media types added below, and passed to all three readers as the same
      // list instance.
      ArrayList readerMediaTypes = new ArrayList(3);
      readerMediaTypes.add("application/json");
      // Besides plain JSON, the readers accept newline-delimited JSON and the stream+json type.
      readerMediaTypes.add("application/x-ndjson");
      readerMediaTypes.add("application/stream+json");
      jacksonReader.setMediaTypeStrings(readerMediaTypes);
      BeanFactory jacksonReaderBeanFactory = (BeanFactory)startupContext.getValue("proxykey138");
      jacksonReader.setFactory(jacksonReaderBeanFactory);
      jacksonReader.setBuiltin(true);
      RuntimeType jacksonReaderConstraint = RuntimeType.valueOf("CLIENT");
      jacksonReader.setConstraint(jacksonReaderConstraint);
      jacksonReader.setPriority(5000);
      Serialisers jacksonReaderSerialisers = (Serialisers)startupContext.getValue("proxykey132");
      // Like the Jackson writer, this reader is registered for java.lang.Object, and the Vert.x
      // array and object readers that follow are registered for their specific types.
      recorder.registerReader(jacksonReaderSerialisers, "java.lang.Object", jacksonReader);
      Object jsonArrayReaderContainer = startupContext.getValue("proxykey121");
      BeanFactory jsonArrayReaderFactory = recorder.factory("io.quarkus.resteasy.reactive.jackson.common.runtime.serialisers.vertx.VertxJsonArrayBasicMessageBodyReader", (BeanContainer)jsonArrayReaderContainer);
      startupContext.putValue("proxykey139", jsonArrayReaderFactory);
      ResourceReader jsonArrayReader = new ResourceReader();
      jsonArrayReader.setMediaTypeStrings(readerMediaTypes);
      BeanFactory jsonArrayReaderBeanFactory = (BeanFactory)startupContext.getValue("proxykey139");
      jsonArrayReader.setFactory(jsonArrayReaderBeanFactory);
      jsonArrayReader.setBuiltin(true);
      RuntimeType jsonArrayReaderConstraint = RuntimeType.valueOf("CLIENT");
      jsonArrayReader.setConstraint(jsonArrayReaderConstraint);
      jsonArrayReader.setPriority(5000);
      Serialisers jsonArrayReaderSerialisers = (Serialisers)startupContext.getValue("proxykey132");
      recorder.registerReader(jsonArrayReaderSerialisers, "io.vertx.core.json.JsonArray", jsonArrayReader);
      Object jsonObjectReaderContainer = startupContext.getValue("proxykey121");
      BeanFactory jsonObjectReaderFactory = recorder.factory("io.quarkus.resteasy.reactive.jackson.common.runtime.serialisers.vertx.VertxJsonObjectBasicMessageBodyReader", (BeanContainer)jsonObjectReaderContainer);
      startupContext.putValue("proxykey140", jsonObjectReaderFactory);
      ResourceReader jsonObjectReader = new ResourceReader();
      jsonObjectReader.setMediaTypeStrings(readerMediaTypes);
      BeanFactory jsonObjectReaderBeanFactory = (BeanFactory)startupContext.getValue("proxykey140");
      jsonObjectReader.setFactory(jsonObjectReaderBeanFactory);
      jsonObjectReader.setBuiltin(true);
      RuntimeType jsonObjectReaderConstraint = RuntimeType.valueOf("CLIENT");
      jsonObjectReader.setConstraint(jsonObjectReaderConstraint);
      jsonObjectReader.setPriority(5000);
      Serialisers jsonObjectReaderSerialisers = (Serialisers)startupContext.getValue("proxykey132");
      recorder.registerReader(jsonObjectReaderSerialisers, "io.vertx.core.json.JsonObject", jsonObjectReader);

      // nameToClientProxyCreator
      AIServicesRestClient$$QuarkusRestClientInterfaceCreator creator = new AIServicesRestClient$$QuarkusRestClientInterfaceCreator();
      // The proxy creator is wrapped in a RuntimeValue, stored under proxykey209 and read back
      // before it is put into the map.
      RuntimeValue creatorValue = new RuntimeValue(creator);
      startupContext.putValue("proxykey209", creatorValue);
      HashMap clientProxyCreators = new HashMap();
      Object storedCreator = startupContext.getValue("proxykey209");
      // The map is keyed by the REST client interface's fully qualified name and holds a single
      // entry here.
      clientProxyCreators.put("org.lansaren.d2p.ai.AIServicesRestClient", storedCreator);
      // The parameter container map passed here was created at the top of this method, and nothing
      // above adds entries to it, so setupClientProxies receives it empty.
      recorder.setupClientProxies(clientProxyCreators, parameterContainers);

      // multipartResponsesData
      HashMap multipartResponsesData = new HashMap();
      // The map is empty, so no multipart response types are recorded.
      recorder.setMultipartResponsesData(multipartResponsesData);
   }

   /**
    * Returns an empty array, so deploy_0's objectArray parameter carries nothing, and deploy_0
    * does not read it.
    */
   public Object[] $quarkus$createArray() {
      return new Object[0];
   }
}
