/*
 * Writes small tagged PDFs in memory for tests. The constructor creates the document, a Letter
 * page, the structure tree root with its Document element, and one content stream that stays open.
 * Each call to text or image appends a structure element, gives it the next free MCID, and wraps
 * its drawing in marked content with that ID, one line lower than the last. Calling bytes ends the
 * build by closing the stream and saving and closing the document. The static helpers load the
 * result again and read attributes or the tree shape back out.
 */
package org.lansaren.d2p;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureNode;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureTreeRoot;
import org.apache.pdfbox.pdmodel.documentinterchange.markedcontent.PDPropertyList;
import org.apache.pdfbox.pdmodel.documentinterchange.taggedpdf.PDTableAttributeObject;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.lansaren.d2p.pipeline.steps.StructureTree;

/**
 * Builds small tagged one-page PDFs for tests: structure elements under a Document element, each
 * text element with its own marked content on the page.
 */
public class TaggedPdf {

    public final PDDocument document = new PDDocument();
    public final PDPage page = new PDPage(PDRectangle.LETTER);
    public final PDStructureElement root;
    private final PDPageContentStream content;
    /**
     * MCID counter shared by text and image, so every marked content on the page gets its own ID,
     * starting at 0.
     */
    private int nextMcid;
    /**
     * Baseline of the next line in points, near the top of the 792-point-high Letter page; it only
     * goes down.
     */
    private float nextY = 740;

    public TaggedPdf() {
        document.addPage(page);
        PDStructureTreeRoot treeRoot = new PDStructureTreeRoot();
        document.getDocumentCatalog().setStructureTreeRoot(treeRoot);
        root = new PDStructureElement("Document", treeRoot);
        treeRoot.appendKid(root);
        try {
            // Opened once and kept open, so all content goes into one stream in the order the
            // calls are made.
            content = new PDPageContentStream(document, page);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Adds an element of the given type as the last kid of the parent. */
    public PDStructureElement element(PDStructureNode parent, String type) {
        PDStructureElement element = new PDStructureElement(type, parent);
        // Gives the element a page entry, so its MCID kids resolve against this page.
        element.setPage(page);
        parent.appendKid(element);
        return element;
    }

    /** Adds an element whose marked content shows the text on a line of its own. */
    public PDStructureElement text(PDStructureNode parent, String type, String text) {
        return text(parent, type, text, null);
    }

    /** Adds a text element whose marked-content property list also holds /Lang. */
    public PDStructureElement text(PDStructureNode parent, String type, String text, String lang) {
        PDStructureElement element = element(parent, type);
        // The element's kid is the same MCID that the BDC below carries, which ties the structure
        // element to its marked content.
        element.appendKid(nextMcid);
        try {
            if (lang == null) {
                // The post-increment uses the value just added as a kid, then moves the counter on
                // for the next element.
                content.beginMarkedContent(COSName.getPDFName(type), nextMcid++);
            } else {
                COSDictionary properties = new COSDictionary();
                properties.setInt(COSName.MCID, nextMcid++);
                properties.setString(COSName.LANG, lang);
                // PDFBox adds the property list to the page resources and refers to it by name, so
                // the /Lang ends up in the resources.
                content.beginMarkedContent(COSName.getPDFName(type), PDPropertyList.create(properties));
            }
            content.beginText();
            content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
            // Every line starts one inch (72 points) from the left.
            content.newLineAtOffset(72, nextY);
            content.showText(text);
            content.endText();
            content.endMarkedContent();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Lines are 20 points apart.
        nextY -= 20;
        return element;
    }

    /** Adds an element whose marked content draws the image on a line of its own. */
    public PDStructureElement image(PDStructureNode parent, String type, BufferedImage image) {
        PDStructureElement element = element(parent, type);
        element.appendKid(nextMcid);
        try {
            content.beginMarkedContent(COSName.getPDFName(type), nextMcid++);
            // The lower-left corner sits one image height below nextY, so the image's top lies on
            // the current line; each call creates a new image object.
            content.drawImage(LosslessFactory.createFromImage(document, image), 72, nextY - image.getHeight());
            content.endMarkedContent();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // A 20-pixel image moves nextY by 40, for example from 740 to 700.
        nextY -= image.getHeight() + 20;
        return element;
    }

    /** Adds a link annotation with a URI action over the rectangle of the page. */
    public PDAnnotationLink linkAnnotation(PDRectangle rectangle) throws IOException {
        // The annotation is not tied to any structure element and carries no StructParent; it is
        // only added to the page.
        PDAnnotationLink link = new PDAnnotationLink();
        link.setRectangle(rectangle);
        PDActionURI uri = new PDActionURI();
        uri.setURI("https://example.org/");
        link.setAction(uri);
        page.getAnnotations().add(link);
        return link;
    }

    /**
     * Gives tests the open stream so they can draw content without marked content.
     */
    public PDPageContentStream content() {
        return content;
    }

    public byte[] bytes() {
        try {
            // The content stream is closed before saving so its operators are written; afterwards
            // the stream and the document are closed, so later calls on this instance can't add
            // anything.
            content.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            document.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static PDDocument load(byte[] bytes) {
        try {
            return Loader.loadPDF(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static PDTableAttributeObject tableAttribute(PDStructureElement cell) {
        // Takes the cell's first attribute object and casts it to a table attribute.
        return (PDTableAttributeObject) cell.getAttributes().getObject(0);
    }

    /** PDFBox reads Headers as names, but they are written as strings. */
    public static List<String> headers(PDStructureElement cell) {
        // Casts the Headers entry to an array and returns its string values.
        return ((COSArray) tableAttribute(cell).getCOSObject().getDictionaryObject(COSName.getPDFName("Headers"))).toCOSStringStringList();
    }

    /** The structure below the node as text, e.g. "Table[TR[TH,TD]]". */
    public static String structure(PDStructureNode node) {
        // Leaves the node's own type out. Each kid contributes its type, followed by its own kids
        // in brackets only if it has any, so a node with kids P and an L holding one LI gives
        // "P,L[LI]".
        return StructureTree.kidElements(node).stream()
                .map(kid -> kid.getStructureType() + (StructureTree.kidElements(kid).isEmpty() ? "" : "[" + structure(kid) + "]"))
                .collect(Collectors.joining(","));
    }
}
