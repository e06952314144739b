/*
 * Takes the 1-based table numbers from the conversion properties and relabels the structure
 * elements of each named table so that it reads as a list. Only structure types change; no kid is
 * moved or removed. The numbers index the Table elements collected once at the start of the call.
 * Numbers outside 1 to the table count are written to the protocol as warnings and skipped. Only
 * TR elements that are direct kids of the table, and the direct kids of those rows, are
 * relabelled.
 */
package org.lansaren.d2p.pipeline.steps;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.jboss.logging.Logger;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

/**
 * Turns the layout tables named in layoutTablesToChange (1-based numbers of the Table elements in
 * document order) into lists: the table becomes L, each row LI, a lone cell LBody, and in longer
 * rows the first cell Lbl and the others LBody.
 */
@ApplicationScoped
public class PDFUALayoutTableToListStep implements D2PPDFUAFixerStep {

    private static final Logger logger = Logger.getLogger(PDFUALayoutTableToListStep.class);

    private final D2PFixerProtocolBuilder protocol;

    @Inject
    public PDFUALayoutTableToListStep(D2PFixerProtocolBuilder protocol) {
        this.protocol = protocol;
    }

    @Override
    public String getName() {
        return "Layout table to list";
    }

    @Override
    public PDDocument apply(PDDocument document, ConversionProperties properties) {
        StructureTree tree = new StructureTree(document);
        List<PDStructureElement> tables = tree.elements("Table");
        // The table list is built before any renaming, so a table already turned into L keeps its
        // place in the numbering for the numbers after it.
        for (int tableNumber : properties.layoutTablesToChange()) {
            if (tableNumber < 1 || tableNumber > tables.size()) {
                logger.debug(protocol.writeWarning("Layout table " + tableNumber + " not found, the document has "
                        + tables.size() + " tables"));
                continue;
            }
            // Example: with 3 tables, number 2 picks index 1, while 0 or 4 go to the warning
            // above.
            PDStructureElement table = tables.get(tableNumber - 1);
            for (PDStructureElement row : tree.kidElements(table, "TR")) {
                List<PDStructureElement> cells = StructureTree.kidElements(row);
                for (int i = 0; i < cells.size(); i++) {
                    // Example: a row with cells A, B, C becomes Lbl, LBody, LBody, and a row with
                    // the single cell A becomes LBody.
                    cells.get(i).setStructureType(i == 0 && cells.size() > 1 ? "Lbl" : "LBody");
                }
                row.setStructureType("LI");
            }
            table.setStructureType("L");
            logger.debug(protocol.writeInfo("Changed layout table " + tableNumber + " to a list"));
        }
        return document;
    }
}
