package org.lansaren.d2p.ai;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;

import java.time.temporal.ChronoUnit;

import org.eclipse.microprofile.faulttolerance.CircuitBreaker;
import org.eclipse.microprofile.faulttolerance.Retry;
import org.eclipse.microprofile.faulttolerance.exceptions.CircuitBreakerOpenException;
import org.eclipse.microprofile.rest.client.inject.RegisterRestClient;
import org.jboss.resteasy.reactive.client.api.ClientMultipartForm;
import org.lansaren.d2p.ai.model.CaptionResponse;

/**
 * REST client of the AI services (quarkus.rest-client."ai-services").
 */
@RegisterRestClient(configKey = "ai-services")
public interface AIServicesRestClient {

    /**
     * Asks for a caption of an image.
     *
     * @param form multipart form with the parts "image" (PNG) and "language"
     * @return the generated caption
     */
    @POST
    @Path("/caption")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    @CircuitBreaker(delay = 30, delayUnit = ChronoUnit.SECONDS, requestVolumeThreshold = 6)
    @Retry(delay = 25, delayUnit = ChronoUnit.SECONDS, jitter = 5, jitterDelayUnit = ChronoUnit.SECONDS,
            abortOn = CircuitBreakerOpenException.class)
    CaptionResponse generateCaption(ClientMultipartForm form);
}
