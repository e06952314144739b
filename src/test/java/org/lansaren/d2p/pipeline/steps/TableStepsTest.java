/*
 * Tests for the table steps: layout-table conversion, cell wrapping and header rows, header scope,
 * and header references from data cells. Each test builds a small table under pdf.root and runs
 * one step on pdf.document with a fresh protocol. It then checks the tree through
 * TaggedPdf.structure, the cells' table attributes or the protocol text.
 */
package org.lansaren.d2p.pipeline.steps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.lansaren.d2p.TaggedPdf.headers;
import static org.lansaren.d2p.TaggedPdf.tableAttribute;

import java.util.List;

import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.taggedpdf.PDTableAttributeObject;
import org.junit.jupiter.api.Test;
import org.lansaren.d2p.TaggedPdf;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.pipeline.steps.table.cleanup.PDFUAFixTableHeaderAndDataStructureStep;
import org.lansaren.d2p.pipeline.steps.table.cleanup.PDFUASetTableHeaderScopeStep;
import org.lansaren.d2p.pipeline.steps.table.headerreference.PDFUATableHeaderReferencesStep;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

class TableStepsTest {

    private final D2PFixerProtocolBuilder protocol = new D2PFixerProtocolBuilder();
    private final ConversionProperties properties = new ConversionProperties("en", "Tables");

    @Test
    void unknownLayoutTableNumberIsWarned() {
        TaggedPdf pdf = new TaggedPdf();
        pdf.text(pdf.element(pdf.element(pdf.root, "Table"), "TR"), "TD", "Only");

        new PDFUALayoutTableToListStep(protocol).apply(pdf.document,
                new ConversionProperties("en", "Tables", false, List.of(), List.of(), List.of(0, 2), null, null, null, List.of()));

        // The table is left as it was because no listed number matched.
        assertEquals("Table[TR[TD]]", TaggedPdf.structure(pdf.root));
        assertEquals("WARNING: Layout table 0 not found, the document has 1 tables\n"
                + "WARNING: Layout table 2 not found, the document has 1 tables", protocol.build());
    }

    @Test
    void rowKidsThatAreNoCellsAreWrappedAndATableWithoutHeaderGetsItsFirstRowAsHeader() {
        TaggedPdf pdf = new TaggedPdf();
        PDStructureElement table = pdf.element(pdf.root, "Table");
        PDStructureElement firstRow = pdf.element(table, "TR");
        pdf.text(firstRow, "P", "Stray");
        pdf.text(firstRow, "TD", "Cell");
        PDStructureElement secondRow = pdf.element(table, "TR");
        pdf.text(secondRow, "TD", "Data");
        // An integer kid is bare marked content in the row, not a cell; the expected string shows
        // it wrapped into a TD that also gets the page.
        secondRow.appendKid(7);

        new PDFUAFixTableHeaderAndDataStructureStep(protocol).apply(pdf.document, properties);

        // The first row has no TH, so it becomes the header row: the stray P is wrapped into a TH
        // and its TD turns into a TH, while the second row keeps TD cells.
        assertEquals("Table[TR[TH[P],TH],TR[TD,TD]]", TaggedPdf.structure(pdf.root));
        assertEquals(pdf.page, StructureTree.kidElements(secondRow).get(1).getPage());
    }

    @Test
    void headerScopeFollowsThePositionAndAnExistingScopeStays() {
        TaggedPdf pdf = new TaggedPdf();
        PDStructureElement table = pdf.element(pdf.root, "Table");
        PDStructureElement headerRow = pdf.element(table, "TR");
        PDStructureElement corner = pdf.text(headerRow, "TH", "Corner");
        PDTableAttributeObject cornerScope = new PDTableAttributeObject();
        cornerScope.setScope(PDTableAttributeObject.SCOPE_ROW);
        // This existing row scope must survive, and the step must not add a second attribute next
        // to it.
        corner.addAttribute(cornerScope);
        PDStructureElement column = pdf.text(headerRow, "TH", "Column");
        PDStructureElement row = pdf.element(table, "TR");
        PDStructureElement rowHeader = pdf.text(row, "TH", "Row");
        PDStructureElement both = pdf.text(row, "TH", "Both");

        new PDFUASetTableHeaderScopeStep(protocol).apply(pdf.document, properties);

        assertEquals(1, corner.getAttributes().size());
        // The expected scopes are Column for the header in the top row and Row for the first cell
        // of the later row. The second TH of that row gets Both, and the corner keeps its own Row.
        assertEquals(List.of(PDTableAttributeObject.SCOPE_ROW, PDTableAttributeObject.SCOPE_COLUMN,
                        PDTableAttributeObject.SCOPE_ROW, PDTableAttributeObject.SCOPE_BOTH),
                List.of(tableAttribute(corner).getScope(), tableAttribute(column).getScope(),
                        tableAttribute(rowHeader).getScope(), tableAttribute(both).getScope()));
    }

    @Test
    void dataCellsReferenceTheHeadersAboveAndLeftAndIdsInUseAreSkipped() {
        TaggedPdf pdf = new TaggedPdf();
        PDStructureElement table = pdf.element(pdf.root, "Table");
        PDStructureElement headerRow = pdf.element(table, "TR");
        // The corner is a TD, so it gives the data cell no header.
        pdf.text(headerRow, "TD", "Empty corner");
        PDStructureElement column = pdf.text(headerRow, "TH", "Column");
        PDStructureElement row = pdf.element(table, "TR");
        PDStructureElement rowHeader = pdf.text(row, "TH", "Row");
        // Because th-1 is taken, the step numbers the column header th-2 instead.
        rowHeader.setElementIdentifier("th-1");
        PDStructureElement data = pdf.text(row, "TD", "Data");

        new PDFUATableHeaderReferencesStep(protocol).apply(pdf.document, properties);

        assertEquals("th-2", column.getElementIdentifier());
        // The header above is listed before the header to the left.
        assertEquals(List.of("th-2", "th-1"), headers(data));
    }
}
