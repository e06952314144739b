/*
 * Adds a Table attribute object with a Scope to every TH found among a table's row kids that lacks
 * one. The scope is chosen from the cell's position. Rows are indexed by their order among the
 * table's TR kids, and cells by their order among the row's element kids. Cells that already carry
 * a Table attribute with a Scope are left as they are.
 */
package org.lansaren.d2p.pipeline.steps.table.cleanup;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDAttributeObject;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.Revisions;
import org.apache.pdfbox.pdmodel.documentinterchange.taggedpdf.PDTableAttributeObject;
import org.jboss.logging.Logger;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.pipeline.steps.D2PPDFUAFixerStep;
import org.lansaren.d2p.pipeline.steps.StructureTree;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

/**
 * Gives every TH without a Scope one: Column in the first row, Row for the first cell of a later
 * row, Both otherwise.
 */
@ApplicationScoped
public class PDFUASetTableHeaderScopeStep implements D2PPDFUAFixerStep {

    private static final Logger logger = Logger.getLogger(PDFUASetTableHeaderScopeStep.class);

    private final D2PFixerProtocolBuilder protocol;

    @Inject
    public PDFUASetTableHeaderScopeStep(D2PFixerProtocolBuilder protocol) {
        this.protocol = protocol;
    }

    @Override
    public String getName() {
        return "Table header scope";
    }

    @Override
    public PDDocument apply(PDDocument document, ConversionProperties properties) {
        StructureTree tree = new StructureTree(document);
        int scoped = 0;
        for (PDStructureElement table : tree.elements("Table")) {
            List<PDStructureElement> rows = tree.kidElements(table, "TR");
            for (int rowIndex = 0; rowIndex < rows.size(); rowIndex++) {
                List<PDStructureElement> cells = StructureTree.kidElements(rows.get(rowIndex));
                for (int cellIndex = 0; cellIndex < cells.size(); cellIndex++) {
                    PDStructureElement cell = cells.get(cellIndex);
                    if (!tree.isOfType(cell, "TH") || hasScope(cell)) {
                        continue;
                    }
                    PDTableAttributeObject scope = new PDTableAttributeObject();
                    // Example: in row 0 every TH gets Column. In row 2, the TH at index 0 gets Row
                    // and the TH at index 3 gets Both. Position counts element kids, not visual
                    // columns, so spanned cells shift the indexes of later cells.
                    scope.setScope(rowIndex == 0 ? PDTableAttributeObject.SCOPE_COLUMN
                            : cellIndex == 0 ? PDTableAttributeObject.SCOPE_ROW : PDTableAttributeObject.SCOPE_BOTH);
                    // A new attribute object is added; an existing Table attribute that has no
                    // Scope is not edited.
                    cell.addAttribute(scope);
                    scoped++;
                }
            }
        }
        if (scoped > 0) {
            logger.debug(protocol.writeInfo("Set the scope of " + scoped + " table header cells"));
        }
        return document;
    }

    /**
     * Searches every attribute revision for a Table attribute object with a Scope. Attribute
     * objects of any other kind do not count.
     */
    private static boolean hasScope(PDStructureElement cell) {
        Revisions<PDAttributeObject> attributes = cell.getAttributes();
        for (int i = 0; i < attributes.size(); i++) {
            if (attributes.getObject(i) instanceof PDTableAttributeObject table && table.getScope() != null) {
                return true;
            }
        }
        return false;
    }
}
