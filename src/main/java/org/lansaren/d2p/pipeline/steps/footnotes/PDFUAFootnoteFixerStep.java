/*
 * Renames Footnote and Endnote structure elements to Note and gives each Note that has no element
 * identifier a generated one, all in a single pass over the structure tree's elements. The IDs
 * already in the document are collected first and passed to every uniqueId call, so generated IDs
 * are checked against them.
 */
package org.lansaren.d2p.pipeline.steps.footnotes;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.Set;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.jboss.logging.Logger;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.pipeline.steps.D2PPDFUAFixerStep;
import org.lansaren.d2p.pipeline.steps.StructureTree;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

/**
 * Makes footnotes and endnotes standard notes: Footnote and Endnote elements become Note, and
 * every Note without an /ID gets a unique one (note-1, note-2, … in document order).
 */
@ApplicationScoped
public class PDFUAFootnoteFixerStep implements D2PPDFUAFixerStep {

    private static final Logger logger = Logger.getLogger(PDFUAFootnoteFixerStep.class);

    private final D2PFixerProtocolBuilder protocol;

    @Inject
    public PDFUAFootnoteFixerStep(D2PFixerProtocolBuilder protocol) {
        this.protocol = protocol;
    }

    @Override
    public String getName() {
        return "Footnotes";
    }

    @Override
    public PDDocument apply(PDDocument document, ConversionProperties properties) {
        StructureTree tree = new StructureTree(document);
        // This set is collected once, before the loop, and shared by every uniqueId call below.
        Set<String> usedIds = tree.elementIds();
        for (PDStructureElement element : tree.elements()) {
            if (tree.isOfType(element, "Footnote") || tree.isOfType(element, "Endnote")) {
                logger.debug(protocol.writeInfo("Changed " + element.getStructureType() + " to Note"));
                // Renaming happens before the Note check below, so a former Footnote or Endnote
                // without an ID receives one in the same pass.
                element.setStructureType("Note");
            }
            if (tree.isOfType(element, "Note") && element.getElementIdentifier() == null) {
                element.setElementIdentifier(StructureTree.uniqueId("note", usedIds));
                logger.debug(protocol.writeInfo("Gave a Note the ID " + element.getElementIdentifier()));
            }
        }
        return document;
    }
}
