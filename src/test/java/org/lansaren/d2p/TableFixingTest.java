/*
 * Checks table cleanup with one data table, whose rows sit inside THead and TBody, and one layout
 * table of bare rows that the request asks to turn into a list. In the expected result the THead
 * and TBody wrappers are gone and the layout table is a list. Header cells must have IDs and
 * Column scope, and each data cell's Headers must name the header of its column.
 */
package org.lansaren.d2p;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lansaren.d2p.TaggedPdf.headers;
import static org.lansaren.d2p.TaggedPdf.tableAttribute;

import io.quarkus.test.junit.QuarkusTest;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.taggedpdf.PDTableAttributeObject;
import org.junit.jupiter.api.Test;
import org.lansaren.d2p.pipeline.steps.StructureTree;

@QuarkusTest
class TableFixingTest {

    @Test
    void tablesAreCleanedReferencedAndLayoutTablesBecomeLists() throws Exception {
        TaggedPdf pdf = new TaggedPdf();
        PDStructureElement table = pdf.element(pdf.root, "Table");
        PDStructureElement headRow = pdf.element(pdf.element(table, "THead"), "TR");
        pdf.text(headRow, "TH", "Name");
        pdf.text(headRow, "TH", "Size");
        PDStructureElement bodyRow = pdf.element(pdf.element(table, "TBody"), "TR");
        pdf.text(bodyRow, "TD", "Box");
        pdf.text(bodyRow, "TD", "Large");
        PDStructureElement layoutTable = pdf.element(pdf.root, "Table");
        PDStructureElement labelledRow = pdf.element(layoutTable, "TR");
        pdf.text(labelledRow, "TD", "1.");
        pdf.text(labelledRow, "TD", "First");
        // The layout table's first row gives a label and a body, and its second row gives only a
        // body.
        pdf.text(pdf.element(layoutTable, "TR"), "TD", "Second");

        Map<String, byte[]> entries = D2PFixerResourceTest.fixPdf(pdf.bytes(),
                "{\"conversionLanguage\":\"en\",\"title\":\"Tables\",\"layoutTablesToChange\":[2]}");

        try (PDDocument fixed = TaggedPdf.load(entries.get("tagged.pdf"))) {
            PDStructureElement document = StructureTree.kidElements(fixed.getDocumentCatalog().getStructureTreeRoot()).get(0);
            // Removing THead and TBody, two grouping elements, leaves the rows directly under
            // Table, and the layout table becomes a list with one LI per row.
            assertEquals("Table[TR[TH,TH],TR[TD,TD]],L[LI[Lbl,LBody],LI[LBody]]", TaggedPdf.structure(document));
            // Cells in tree order: indices 0 and 1 are the TH cells "Name" and "Size", and 2 and 3
            // are the TD cells "Box" and "Large".
            List<PDStructureElement> cells = new StructureTree(fixed).elements().stream()
                    .filter(element -> List.of("TH", "TD").contains(element.getStructureType())).toList();
            assertEquals(List.of("th-1", "th-2"), List.of(cells.get(0).getElementIdentifier(), cells.get(1).getElementIdentifier()));
            assertEquals(PDTableAttributeObject.SCOPE_COLUMN, tableAttribute(cells.get(0)).getScope());
            // Each data cell's Headers holds the ID of the header in its column: "Box" goes with
            // th-1 and "Large" with th-2.
            assertEquals(List.of("th-1"), headers(cells.get(2)));
            assertEquals(List.of("th-2"), headers(cells.get(3)));
        }
        String protocol = new String(entries.get("protocol.txt"), StandardCharsets.UTF_8);
        assertTrue(protocol.contains("INFO: Removed 2 table grouping elements"), protocol);
        assertTrue(protocol.contains("INFO: Changed layout table 2 to a list"), protocol);
        assertTrue(protocol.contains("INFO: Set the scope of 2 table header cells"), protocol);
        assertTrue(protocol.contains("INFO: Gave 2 table header cells an ID and 2 data cells their Headers"), protocol);
    }
}
