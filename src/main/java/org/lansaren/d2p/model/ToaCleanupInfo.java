package org.lansaren.d2p.model;

import java.util.List;

import org.eclipse.microprofile.openapi.annotations.media.Schema;

/**
 * Names the lines of one table of contents section that are to be removed.
 */
@Schema(description = "A TOC section that needs cleanup")
public record ToaCleanupInfo(
        @Schema(description = "The 0-based index of the TOC section in document order", examples = "0")
        int sectionIndex,

        @Schema(description = "The 0-based indices of the TOCI lines to remove, counted before removal")
        List<Integer> lineIndices
) {
}
