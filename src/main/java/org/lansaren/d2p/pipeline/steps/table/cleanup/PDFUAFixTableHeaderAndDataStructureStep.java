/*
 * Repairs the rows of each Table in two parts. Every kid of a TR that is not a TH or TD element is
 * wrapped in a new TD. Then, if no cell in the table was already a TH, every element in the first
 * row is retyped to TH. The header check runs while the cells are scanned, so only cells that were
 * TH from the start count toward it.
 */
package org.lansaren.d2p.pipeline.steps.table.cleanup;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.List;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.jboss.logging.Logger;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.pipeline.steps.D2PPDFUAFixerStep;
import org.lansaren.d2p.pipeline.steps.StructureTree;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

/**
 * Makes table rows hold only cells: a TR kid that is neither TH nor TD is wrapped in a new TD. A
 * table without any TH gets its first row's cells as TH.
 */
@ApplicationScoped
public class PDFUAFixTableHeaderAndDataStructureStep implements D2PPDFUAFixerStep {

    private static final Logger logger = Logger.getLogger(PDFUAFixTableHeaderAndDataStructureStep.class);

    private final D2PFixerProtocolBuilder protocol;

    @Inject
    public PDFUAFixTableHeaderAndDataStructureStep(D2PFixerProtocolBuilder protocol) {
        this.protocol = protocol;
    }

    @Override
    public String getName() {
        return "Table header and data structure";
    }

    @Override
    public PDDocument apply(PDDocument document, ConversionProperties properties) {
        StructureTree tree = new StructureTree(document);
        int tableNumber = 0;
        for (PDStructureElement table : tree.elements("Table")) {
            tableNumber++;
            List<PDStructureElement> rows = tree.kidElements(table, "TR");
            boolean hasHeader = false;
            for (PDStructureElement row : rows) {
                List<COSBase> kids = StructureTree.kids(row);
                for (int i = 0; i < kids.size(); i++) {
                    PDStructureElement cell = StructureTree.asElement(kids.get(i));
                    // Kids that asElement does not return as an element are wrapped, and so are
                    // elements of any type other than TH or TD.
                    if (cell == null || !(tree.isOfType(cell, "TH") || tree.isOfType(cell, "TD"))) {
                        StructureTree.wrap(row, i, "TD");
                        logger.debug(protocol.writeInfo("Wrapped a row kid of table " + tableNumber + " in a TD"));
                    } else {
                        // Wrapped kids never count as headers, so a table whose rows held only
                        // wrapped content still leaves hasHeader false.
                        hasHeader |= tree.isOfType(cell, "TH");
                    }
                }
            }
            // Example: a three-row table with only TD cells has the cells of row 0 retyped to TH.
            // A table with no TR rows is left alone.
            if (!hasHeader && !rows.isEmpty()) {
                for (PDStructureElement cell : StructureTree.kidElements(rows.get(0))) {
                    cell.setStructureType("TH");
                }
                logger.debug(protocol.writeInfo("Table " + tableNumber + " had no TH, its first row became the header row"));
            }
        }
        return document;
    }
}
