package org.lansaren.d2p.ai;

import io.quarkus.cache.CacheKey;
import io.quarkus.cache.CacheResult;
import io.vertx.core.buffer.Buffer;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.rest.client.inject.RestClient;
import org.jboss.logging.Logger;
import org.jboss.resteasy.reactive.client.api.ClientMultipartForm;

/**
 * Asks the AI services for image captions, when d2p.ai.enabled is set. Captions are cached by a
 * hash of the image bytes and the language, so the same image is asked for only once.
 */
@ApplicationScoped
public class AIImageCaptionService {

    private static final Logger logger = Logger.getLogger(AIImageCaptionService.class);

    private final AIServicesRestClient client;
    private final boolean enabled;

    @Inject
    public AIImageCaptionService(
            @RestClient AIServicesRestClient client,
            @ConfigProperty(name = "d2p.ai.enabled") boolean enabled
    ) {
        this.client = client;
        this.enabled = enabled;
    }

    /**
     * @return whether the AI services may be used (d2p.ai.enabled)
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Generates the caption of an image.
     *
     * @param png The image as PNG
     * @param language The language of the caption
     * @return the caption, or null when the service gave none
     */
    public String generateCaption(byte[] png, String language) {
        return cachedCaption(imageHash(png), language, png);
    }

    @CacheResult(cacheName = "ai-image-caption-cache")
    String cachedCaption(@CacheKey String imageHash, @CacheKey String language, byte[] png) {
        logger.debugf("Asking the AI services for the caption of image %s", imageHash);
        ClientMultipartForm form = ClientMultipartForm.create()
                .binaryFileUpload("image", "image.png", Buffer.buffer(png), "image/png")
                .attribute("language", language, null);
        return client.generateCaption(form).caption();
    }

    private static String imageHash(byte[] png) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(png));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
