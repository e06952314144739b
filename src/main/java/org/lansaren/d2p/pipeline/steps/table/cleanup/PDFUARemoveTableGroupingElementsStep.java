package org.lansaren.d2p.pipeline.steps.table.cleanup;

import jakarta.enterprise.context.ApplicationScoped;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.pipeline.steps.D2PPDFUAFixerStep;

/**
 * Not written yet: passes the document through unchanged.
 */
@ApplicationScoped
public class PDFUARemoveTableGroupingElementsStep implements D2PPDFUAFixerStep {

    @Override
    public String getName() {
        return "Remove table grouping elements";
    }

    @Override
    public PDDocument apply(PDDocument document, ConversionProperties properties) {
        return document;
    }
}
