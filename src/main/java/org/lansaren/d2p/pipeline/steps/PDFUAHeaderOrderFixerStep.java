/*
 * Walks the structure elements in the order StructureTree.elements returns them and renumbers
 * headings H1 to H6 so that no level is skipped. A running previous level starts at 0, so the
 * first heading can be at most H1. Elements that are not H1 to H6 are passed over and do not reset
 * that level. Each change is written to the protocol and logged.
 */
package org.lansaren.d2p.pipeline.steps;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.jboss.logging.Logger;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

/**
 * Closes gaps in the heading levels: in document order, a heading more than one level deeper than
 * the one before is raised to the level after it, and the first heading to at most H1.
 */
@ApplicationScoped
public class PDFUAHeaderOrderFixerStep implements D2PPDFUAFixerStep {

    private static final Logger logger = Logger.getLogger(PDFUAHeaderOrderFixerStep.class);

    private final D2PFixerProtocolBuilder protocol;

    @Inject
    public PDFUAHeaderOrderFixerStep(D2PFixerProtocolBuilder protocol) {
        this.protocol = protocol;
    }

    @Override
    public String getName() {
        return "Heading order";
    }

    @Override
    public PDDocument apply(PDDocument document, ConversionProperties properties) {
        StructureTree tree = new StructureTree(document);
        int previousLevel = 0;
        for (PDStructureElement element : tree.elements()) {
            int level = headingLevel(tree, element);
            if (level == 0) {
                continue;
            }
            // Example: H1, H4, H3 becomes H1, H2, H3. H4 is more than 1+1, so it is set to H2; H3
            // is then one above 2 and stays. Moving to a shallower level, such as H2 after H5, is
            // never changed.
            if (level > previousLevel + 1) {
                level = previousLevel + 1;
                logger.debug(protocol.writeInfo("Changed heading " + element.getStructureType() + " to H" + level));
                element.setStructureType("H" + level);
            }
            // The corrected level, not the original one, is the reference for the next heading.
            previousLevel = level;
        }
        return document;
    }

    private static int headingLevel(StructureTree tree, PDStructureElement element) {
        // Returns the first level from 1 to 6 that matches; any other type, H7 included, gives 0.
        for (int level = 1; level <= 6; level++) {
            if (tree.isOfType(element, "H" + level)) {
                return level;
            }
        }
        return 0;
    }
}
