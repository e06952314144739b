package org.lansaren.d2p.pipeline.steps;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.lansaren.d2p.model.ConversionProperties;

/**
 * One step of the PDF/UA fixer pipeline.
 */
public interface D2PPDFUAFixerStep {

    /**
     * @return the name of the step, as the protocol and error messages show it
     */
    String getName();

    /**
     * Applies the step to the document.
     *
     * @param document The document to fix
     * @param properties The properties for the conversion process
     * @return The fixed document
     */
    PDDocument apply(PDDocument document, ConversionProperties properties);
}
