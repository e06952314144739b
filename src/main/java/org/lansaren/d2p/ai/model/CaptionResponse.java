package org.lansaren.d2p.ai.model;

/**
 * The answer of the AI captioning service.
 */
public record CaptionResponse(
        String caption
) {
}
