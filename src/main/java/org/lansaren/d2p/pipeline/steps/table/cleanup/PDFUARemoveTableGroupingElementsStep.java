/*
 * Flattens table grouping. Each direct kid of a Table that is a THead, TBody or TFoot is replaced,
 * in its place, by its own kids, so the rows inside it end up as kids of the table. A single
 * protocol line reports the total count once all tables are done.
 */
package org.lansaren.d2p.pipeline.steps.table.cleanup;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.jboss.logging.Logger;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.pipeline.steps.D2PPDFUAFixerStep;
import org.lansaren.d2p.pipeline.steps.StructureTree;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

/**
 * Replaces the THead, TBody and TFoot elements directly under a Table by their own kids, in
 * place, so the rows stand directly under the table.
 */
@ApplicationScoped
public class PDFUARemoveTableGroupingElementsStep implements D2PPDFUAFixerStep {

    private static final Logger logger = Logger.getLogger(PDFUARemoveTableGroupingElementsStep.class);
    private static final String[] GROUPING_TYPES = {"THead", "TBody", "TFoot"};

    private final D2PFixerProtocolBuilder protocol;

    @Inject
    public PDFUARemoveTableGroupingElementsStep(D2PFixerProtocolBuilder protocol) {
        this.protocol = protocol;
    }

    @Override
    public String getName() {
        return "Remove table grouping elements";
    }

    @Override
    public PDDocument apply(PDDocument document, ConversionProperties properties) {
        StructureTree tree = new StructureTree(document);
        int removed = 0;
        for (PDStructureElement table : tree.elements("Table")) {
            // Only the direct kids of each table are checked; grouping elements found deeper in
            // the tree are not matched by this loop.
            for (PDStructureElement kid : StructureTree.kidElements(table)) {
                for (String type : GROUPING_TYPES) {
                    if (tree.isOfType(kid, type)) {
                        StructureTree.replace(kid, StructureTree.kids(kid));
                        removed++;
                        // The break stops the search at the first matching type, so each element
                        // is replaced and counted exactly once.
                        break;
                    }
                }
            }
        }
        if (removed > 0) {
            logger.debug(protocol.writeInfo("Removed " + removed + " table grouping elements (THead, TBody, TFoot)"));
        }
        return document;
    }
}
