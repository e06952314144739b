/*
 * Deletes selected TOCI lines from top-level TOC elements of the structure tree, as listed by the
 * cleanup infos in the conversion properties. Top-level TOCs are found once, before any removal,
 * by dropping those that have a TOC ancestor. The TOCI kids of a section are also listed once per
 * info, so later indices are not shifted by earlier removals. Section or line numbers out of range
 * are logged as warnings and skipped.
 */
package org.lansaren.d2p.pipeline.steps;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureNode;
import org.jboss.logging.Logger;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.model.ToaCleanupInfo;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

/**
 * Removes table of contents lines: for each ToaCleanupInfo, the sectionIndex-th TOC (0-based, in
 * document order, not counting TOCs inside another TOC) loses its TOCI kids at lineIndices
 * (0-based, counted before removal; a line named twice is removed once).
 */
@ApplicationScoped
public class PDFUAToaTociAdjusterStep implements D2PPDFUAFixerStep {

    private static final Logger logger = Logger.getLogger(PDFUAToaTociAdjusterStep.class);

    private final D2PFixerProtocolBuilder protocol;

    @Inject
    public PDFUAToaTociAdjusterStep(D2PFixerProtocolBuilder protocol) {
        this.protocol = protocol;
    }

    @Override
    public String getName() {
        return "TOC line cleanup";
    }

    @Override
    public PDDocument apply(PDDocument document, ConversionProperties properties) {
        StructureTree tree = new StructureTree(document);
        // Nested TOCs are filtered out so that sectionIndex counts only outermost tables; elements
        // that the role map maps to TOC count as well.
        List<PDStructureElement> sections = tree.elements("TOC").stream()
                .filter(toc -> !insideToc(tree, toc)).toList();
        for (ToaCleanupInfo info : properties.toaCleanupInfos()) {
            if (info.sectionIndex() < 0 || info.sectionIndex() >= sections.size()) {
                logger.debug(protocol.writeWarning("TOC section " + info.sectionIndex() + " not found, the document has "
                        + sections.size() + " TOC sections"));
                continue;
            }
            // Only direct kids of type TOCI, by name or by role map, are numbered; any other kid
            // of the TOC is ignored in the count.
            List<PDStructureElement> lines = tree.kidElements(sections.get(info.sectionIndex()), "TOCI");
            for (int lineIndex : info.lineIndices() != null ? new LinkedHashSet<>(info.lineIndices()) : Set.<Integer>of()) {
                if (lineIndex < 0 || lineIndex >= lines.size()) {
                    logger.debug(protocol.writeWarning("TOC section " + info.sectionIndex() + " has no line " + lineIndex));
                    continue;
                }
                // Replacing the line with an empty list deletes it, together with its whole
                // subtree, from its parent's /K array.
                StructureTree.replace(lines.get(lineIndex), List.of());
                logger.debug(protocol.writeInfo("Removed line " + lineIndex + " of TOC section " + info.sectionIndex()));
            }
        }
        return document;
    }

    private static boolean insideToc(StructureTree tree, PDStructureElement toc) {
        // The climb follows parent elements and stops at the first parent that is not a structure
        // element, such as the tree root.
        for (PDStructureNode node = toc.getParent(); node instanceof PDStructureElement ancestor; node = ancestor.getParent()) {
            if (tree.isOfType(ancestor, "TOC")) {
                return true;
            }
        }
        return false;
    }
}
