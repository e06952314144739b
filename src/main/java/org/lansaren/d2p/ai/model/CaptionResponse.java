package org.lansaren.d2p.ai.model;

import org.eclipse.microprofile.openapi.annotations.media.Schema;

/**
 * The answer of the AI captioning service.
 */
@Schema(description = "A generated image caption")
public record CaptionResponse(
        @Schema(description = "The caption of the image")
        String caption
) {
}
