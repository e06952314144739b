/*
 * Writes the document language and title from the conversion properties into the catalog, the
 * document information and the XMP stream. It also marks the document as PDF/UA part 1, tagged,
 * and showing its title in the viewer. Existing XMP is parsed leniently and kept, with only the
 * Dublin Core title and the pdfuaid part set. XMP that cannot be read is replaced by fresh
 * metadata and a warning. The XMP is serialized into a new metadata stream, while existing viewer
 * preferences and mark info are reused so that their other entries stay.
 */
package org.lansaren.d2p.pipeline.steps;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentCatalog;
import org.apache.pdfbox.pdmodel.common.PDMetadata;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDMarkInfo;
import org.apache.pdfbox.pdmodel.interactive.viewerpreferences.PDViewerPreferences;
import org.apache.xmpbox.XMPMetadata;
import org.apache.xmpbox.schema.DublinCoreSchema;
import org.apache.xmpbox.schema.XMPSchema;
import org.apache.xmpbox.xml.DomXmpParser;
import org.apache.xmpbox.xml.XmpParsingException;
import org.apache.xmpbox.xml.XmpSerializer;
import org.jboss.logging.Logger;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

import javax.xml.transform.TransformerException;

/**
 * Sets the document metadata PDF/UA asks for: the document language, the title in the document
 * information and in XMP, the PDF/UA identification, DisplayDocTitle and the Marked flag.
 */
@ApplicationScoped
public class PDFUAMetaDataFixerStep implements D2PPDFUAFixerStep {

    private static final Logger logger = Logger.getLogger(PDFUAMetaDataFixerStep.class);
    /**
     * Namespace URI of the PDF/UA identification schema; the schema is looked up by it so that an
     * existing pdfuaid schema is reused rather than added a second time.
     */
    static final String PDFUA_NAMESPACE = "http://www.aiim.org/pdfua/ns/id/";

    private final D2PFixerProtocolBuilder protocol;

    @Inject
    public PDFUAMetaDataFixerStep(D2PFixerProtocolBuilder protocol) {
        this.protocol = protocol;
    }

    @Override
    public String getName() {
        return "PDF/UA metadata";
    }

    @Override
    public PDDocument apply(PDDocument document, ConversionProperties properties) {
        PDDocumentCatalog catalog = document.getDocumentCatalog();
        // Both values come straight from the request properties and overwrite whatever the
        // document held before.
        catalog.setLanguage(properties.conversionLanguage());
        document.getDocumentInformation().setTitle(properties.title());

        XMPMetadata xmp = readMetadata(catalog.getMetadata());
        // An existing Dublin Core schema is reused so that its other properties survive.
        DublinCoreSchema dublinCore = xmp.getDublinCoreSchema() != null ? xmp.getDublinCoreSchema() : xmp.createAndAddDublinCoreSchema();
        dublinCore.setTitle(properties.title());
        XMPSchema pdfUaIdentification = xmp.getSchema(PDFUA_NAMESPACE) != null
                ? xmp.getSchema(PDFUA_NAMESPACE) : xmp.createAndAddDefaultSchema("pdfuaid", PDFUA_NAMESPACE);
        // part 1 states conformance to PDF/UA-1, the first part of the standard.
        pdfUaIdentification.setIntegerPropertyValue("part", 1);
        try {
            ByteArrayOutputStream xmpBytes = new ByteArrayOutputStream();
            // Serializes with the xpacket wrapper (third argument true), then imports the bytes
            // into a new PDMetadata stream that replaces the catalog's. IOException is rethrown as
            // UncheckedIOException and TransformerException as IllegalStateException, so both
            // leave as unchecked exceptions.
            new XmpSerializer().serialize(xmp, xmpBytes, true);
            PDMetadata metadata = new PDMetadata(document);
            metadata.importXMPMetadata(xmpBytes.toByteArray());
            catalog.setMetadata(metadata);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (TransformerException e) {
            throw new IllegalStateException("Could not write the XMP metadata", e);
        }

        // Existing preferences are kept and only DisplayDocTitle changes; setViewerPreferences
        // runs in both cases, so that a newly made dictionary gets attached to the catalog.
        PDViewerPreferences viewerPreferences = catalog.getViewerPreferences() != null
                ? catalog.getViewerPreferences() : new PDViewerPreferences(new COSDictionary());
        viewerPreferences.setDisplayDocTitle(true);
        catalog.setViewerPreferences(viewerPreferences);

        // Same pattern as above: existing mark info keeps its other entries, and new mark info is
        // attached through setMarkInfo.
        PDMarkInfo markInfo = catalog.getMarkInfo() != null ? catalog.getMarkInfo() : new PDMarkInfo();
        markInfo.setMarked(true);
        catalog.setMarkInfo(markInfo);

        logger.debug(protocol.writeInfo("Set language '" + properties.conversionLanguage() + "', title '" + properties.title()
                + "', PDF/UA identification, DisplayDocTitle and Marked"));
        return document;
    }

    /**
     * @return the document's XMP metadata, or new metadata when it has none or it cannot be read
     */
    private XMPMetadata readMetadata(PDMetadata metadata) {
        if (metadata != null) {
            try (InputStream xmpStream = metadata.exportXMPMetadata()) {
                DomXmpParser parser = new DomXmpParser();
                // Lenient parsing lets slightly malformed XMP be kept instead of being replaced.
                parser.setStrictParsing(false);
                return parser.parse(xmpStream);
            } catch (IOException | XmpParsingException e) {
                // Only the parse problem is reported. The step goes on with new metadata, so any
                // other XMP properties the document had are dropped.
                logger.debug(protocol.writeWarning("Existing XMP metadata could not be read and is replaced: " + e.getMessage()));
            }
        }
        return XMPMetadata.createXMPMetadata();
    }
}
