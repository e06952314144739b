/*
 * Sends multipart requests to the /fix-pdf endpoint with REST Assured. On success the endpoint
 * answers a zip that holds the fixed PDF and a text protocol. The shared fixPdf helper unpacks
 * that zip into a map, and the other test classes use it too. The tests cover metadata set on a
 * tagged PDF, an untagged PDF returned unchanged with a warning, and fast mode leaving the
 * structure alone. They also cover 400 answers for missing parts, blank fields or a non-PDF, and a
 * 500 answer that names a failing pipeline step.
 */
package org.lansaren.d2p;

import static io.restassured.RestAssured.given;
import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.test.junit.QuarkusMock;
import io.quarkus.test.junit.QuarkusTest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.pipeline.steps.PDFUAScaleToPageSizeStep;

@QuarkusTest
class D2PFixerResourceTest {

    /**
     * Uploads the PDF as part "pdf" with file name tagged.pdf and the JSON as part
     * "conversionProperties", and fails unless the status is 200. A LinkedHashMap keeps the zip's
     * entry order, so tests can check it; readAllBytes reads only up to the end of the current
     * entry.
     */
    static Map<String, byte[]> fixPdf(byte[] pdf, String properties) throws IOException {
        byte[] zip = given()
                .multiPart("pdf", "tagged.pdf", pdf, "application/pdf")
                .multiPart("conversionProperties", properties, "application/json")
                .when().post("/fix-pdf")
                .then().statusCode(200).extract().asByteArray();
        Map<String, byte[]> entries = new LinkedHashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                entries.put(entry.getName(), in.readAllBytes());
            }
        }
        return entries;
    }

    /**
     * Smallest tagged input: a Document element with a single P showing "Hello".
     */
    static byte[] taggedPdf() {
        TaggedPdf pdf = new TaggedPdf();
        pdf.text(pdf.root, "P", "Hello");
        return pdf.bytes();
    }

    @Test
    void answersTheFixedPdfAndItsProtocol() throws Exception {
        Map<String, byte[]> entries = fixPdf(taggedPdf(), "{\"conversionLanguage\":\"de-DE\",\"title\":\"Report\"}");

        // Fixes both the names and the order of the zip entries: the PDF first, then the protocol.
        assertEquals(List.of("tagged.pdf", "protocol.txt"), List.copyOf(entries.keySet()));
        try (PDDocument fixed = TaggedPdf.load(entries.get("tagged.pdf"))) {
            assertEquals("de-DE", fixed.getDocumentCatalog().getLanguage());
            assertEquals("Report", fixed.getDocumentInformation().getTitle());
            // The viewer preference DisplayDocTitle must be on, so viewers show the title rather
            // than the file name.
            assertTrue(fixed.getDocumentCatalog().getViewerPreferences().displayDocTitle());
            assertTrue(fixed.getDocumentCatalog().getMarkInfo().isMarked());
            // The XMP must hold the title as the x-default entry and the PDF/UA part 1 identifier.
            String xmp = new String(fixed.getDocumentCatalog().getMetadata().toByteArray(), StandardCharsets.UTF_8);
            assertTrue(xmp.contains("<rdf:li xml:lang=\"x-default\">Report</rdf:li>"), xmp);
            assertTrue(xmp.contains("<pdfuaid:part>1</pdfuaid:part>"), xmp);
        }
        assertTrue(new String(entries.get("protocol.txt"), StandardCharsets.UTF_8).startsWith("INFO: Set language 'de-DE'"));
    }

    @Test
    void documentWithoutStructureTreeComesBackUnchangedWithAWarning() throws Exception {
        // Builds a page with text but no structure tree root, so the fixer has no tags to work on.
        ByteArrayOutputStream untagged = new ByteArrayOutputStream();
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.beginText();
                content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                content.showText("Untagged");
                content.endText();
            }
            document.save(untagged);
        }

        Map<String, byte[]> entries = fixPdf(untagged.toByteArray(),
                "{\"conversionLanguage\":\"de-DE\",\"title\":\"Report\",\"enableFastUAProcessing\":true}");

        // The warning is the whole protocol, so no other step logged anything.
        assertEquals("WARNING: No structure tree found in document, cannot convert fix accessiblity.",
                new String(entries.get("protocol.txt"), StandardCharsets.UTF_8));
        try (PDDocument fixed = TaggedPdf.load(entries.get("tagged.pdf"))) {
            // A null language shows no metadata was set, and the same extracted text shows the
            // content is untouched.
            assertEquals(null, fixed.getDocumentCatalog().getLanguage());
            assertEquals("Untagged", new PDFTextStripper().getText(fixed).strip());
        }
    }

    @Test
    void fastModeSetsTheMetadataAndLeavesTheStructureTree() throws Exception {
        // A Footnote element is used because full processing renames it to Note; in fast mode it
        // must stay Footnote.
        TaggedPdf pdf = new TaggedPdf();
        pdf.text(pdf.root, "Footnote", "1 A note");

        Map<String, byte[]> entries = fixPdf(pdf.bytes(),
                "{\"conversionLanguage\":\"de-DE\",\"title\":\"Report\",\"enableFastUAProcessing\":true}");

        try (PDDocument fixed = TaggedPdf.load(entries.get("tagged.pdf"))) {
            assertEquals("de-DE", fixed.getDocumentCatalog().getLanguage());
            assertEquals("Report", fixed.getDocumentInformation().getTitle());
            assertEquals("Document[Footnote]", TaggedPdf.structure(fixed.getDocumentCatalog().getStructureTreeRoot()));
        }
    }

    @Test
    void missingFormPartsAreRejected() {
        // Each request leaves out one of the two parts, and the error must name the missing one.
        given()
                .multiPart("conversionProperties", "{\"conversionLanguage\":\"de-DE\",\"title\":\"Report\"}", "application/json")
                .when().post("/fix-pdf")
                .then().statusCode(400).body(containsString("The form part 'pdf' is missing"));
        given()
                .multiPart("pdf", "tagged.pdf", taggedPdf(), "application/pdf")
                .when().post("/fix-pdf")
                .then().statusCode(400).body(containsString("The form part 'conversionProperties' is missing"));
    }

    @Test
    void blankTitleOrFormulaDescriptionIsRejected() {
        // A title of one space counts as not set.
        given()
                .multiPart("pdf", "tagged.pdf", taggedPdf(), "application/pdf")
                .multiPart("conversionProperties", "{\"conversionLanguage\":\"de-DE\",\"title\":\" \"}", "application/json")
                .when().post("/fix-pdf")
                .then().statusCode(400).body(containsString("title must be set"));
        // A formula description of one space is rejected in the same way.
        given()
                .multiPart("pdf", "tagged.pdf", taggedPdf(), "application/pdf")
                .multiPart("conversionProperties", "{\"conversionLanguage\":\"de-DE\",\"title\":\"Report\","
                        + "\"formulaDescriptions\":[{\"page\":1,\"description\":\" \"}]}", "application/json")
                .when().post("/fix-pdf")
                .then().statusCode(400).body(containsString("description must be set"));
    }

    @Test
    void uploadThatIsNoPdfIsRejected() {
        // A text file sent in the pdf part must give a 400 answer, not a server error.
        given()
                .multiPart("pdf", "notes.txt", "just text".getBytes(StandardCharsets.UTF_8), "text/plain")
                .multiPart("conversionProperties", "{\"conversionLanguage\":\"de-DE\",\"title\":\"Report\"}", "application/json")
                .when().post("/fix-pdf")
                .then().statusCode(400).body(containsString("not a readable PDF"));
    }

    @Test
    void failingStepIsNamedInTheAnswer() {
        // Replaces the step bean with a subclass whose apply always throws. A QuarkusMock
        // installed inside a test applies only to that test, so the other tests still get the real
        // step.
        QuarkusMock.installMockForType(new PDFUAScaleToPageSizeStep(null) {
            @Override
            public PDDocument apply(PDDocument document, ConversionProperties properties) {
                throw new IllegalStateException("broken page");
            }
        }, PDFUAScaleToPageSizeStep.class);

        // The 500 body must name the step by its display name and carry the exception's message.
        given()
                .multiPart("pdf", "tagged.pdf", taggedPdf(), "application/pdf")
                .multiPart("conversionProperties", "{\"conversionLanguage\":\"de-DE\",\"title\":\"Report\"}", "application/json")
                .when().post("/fix-pdf")
                .then().statusCode(500).body(containsString("Step 'Scale to page size' failed: broken page"));
    }
}
