/*
 * Fills in the header associations of tables. For each Table, a first pass over its TR rows gives
 * every TH that has no element identifier a unique one. A second pass gives every TD a Table
 * attribute that lists the IDs of the TH cells at the same column index in all earlier rows and at
 * earlier indexes in its own row. The passes are separate because every ID must exist before any
 * Headers list is built. The set of used IDs is shared by all tables.
 */
package org.lansaren.d2p.pipeline.steps.table.headerreference;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.taggedpdf.PDTableAttributeObject;
import org.jboss.logging.Logger;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.pipeline.steps.D2PPDFUAFixerStep;
import org.lansaren.d2p.pipeline.steps.StructureTree;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

/**
 * Links data cells to their headers: every TH without an /ID gets a unique one, and every TD a
 * Headers attribute with the IDs of the TH above it in its column and left of it in its row.
 */
@ApplicationScoped
public class PDFUATableHeaderReferencesStep implements D2PPDFUAFixerStep {

    private static final Logger logger = Logger.getLogger(PDFUATableHeaderReferencesStep.class);

    private final D2PFixerProtocolBuilder protocol;

    @Inject
    public PDFUATableHeaderReferencesStep(D2PFixerProtocolBuilder protocol) {
        this.protocol = protocol;
    }

    @Override
    public String getName() {
        return "Table header references";
    }

    @Override
    public PDDocument apply(PDDocument document, ConversionProperties properties) {
        StructureTree tree = new StructureTree(document);
        // Shared by all tables, so every generated ID is checked against the document's existing
        // IDs and the IDs generated before it.
        Set<String> usedIds = tree.elementIds();
        int identified = 0;
        int referenced = 0;
        for (PDStructureElement table : tree.elements("Table")) {
            // Keeps the cell list of each row so the second pass can look cells up by row and
            // column index.
            List<List<PDStructureElement>> rows = new ArrayList<>();
            for (PDStructureElement row : tree.kidElements(table, "TR")) {
                List<PDStructureElement> cells = StructureTree.kidElements(row);
                rows.add(cells);
                for (PDStructureElement cell : cells) {
                    if (tree.isOfType(cell, "TH") && cell.getElementIdentifier() == null) {
                        cell.setElementIdentifier(StructureTree.uniqueId("th", usedIds));
                        identified++;
                    }
                }
            }
            for (int rowIndex = 0; rowIndex < rows.size(); rowIndex++) {
                List<PDStructureElement> cells = rows.get(rowIndex);
                for (int column = 0; column < cells.size(); column++) {
                    if (!tree.isOfType(cells.get(column), "TD")) {
                        continue;
                    }
                    List<String> headers = new ArrayList<>();
                    // The column is the cell's index within its row, so a shorter row above
                    // contributes nothing for that column, because addIfHeader checks the bounds.
                    for (int above = 0; above < rowIndex; above++) {
                        addIfHeader(tree, rows.get(above), column, headers);
                    }
                    // Example: with TH cells across all of row 0 and down column 0, the TD at row
                    // 2, column 1 gets the ID of row 0's cell 1 from above, then row 2's cell 0
                    // from the left. Row 1's cell 1 is a TD and is skipped.
                    for (int left = 0; left < column; left++) {
                        addIfHeader(tree, cells, left, headers);
                    }
                    PDTableAttributeObject attribute = new PDTableAttributeObject();
                    // A TD with no TH above it or to its left still gets an attribute, holding an
                    // empty Headers array.
                    attribute.setHeaders(headers.toArray(String[]::new));
                    cells.get(column).addAttribute(attribute);
                    referenced++;
                }
            }
        }
        if (identified + referenced > 0) {
            logger.debug(protocol.writeInfo("Gave " + identified + " table header cells an ID and " + referenced
                    + " data cells their Headers"));
        }
        return document;
    }

    /**
     * An index past the end of the row is ignored, which covers rows of different lengths.
     */
    private static void addIfHeader(StructureTree tree, List<PDStructureElement> cells, int index, List<String> headers) {
        if (index < cells.size() && tree.isOfType(cells.get(index), "TH")) {
            headers.add(cells.get(index).getElementIdentifier());
        }
    }
}
