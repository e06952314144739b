package org.lansaren.d2p.pipeline;

import jakarta.enterprise.context.RequestScoped;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * Holds the document and the name of the step the pipeline is working on in this request, so a
 * failure can name the step it happened in.
 */
@RequestScoped
public class ActiveStepInformationHolder {

    private PDDocument document;
    private String step;

    public PDDocument getDocument() {
        return document;
    }

    public void setDocument(PDDocument document) {
        this.document = document;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }
}
