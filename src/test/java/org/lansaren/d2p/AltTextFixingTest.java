/*
 * Checks how the /fix-pdf endpoint fills alt texts when AI is switched on by a test profile. The
 * caption REST client is replaced by a Mockito mock, and the caption cache is emptied before each
 * test. Each test builds a tagged PDF with two image figures, a formula and a figure that holds
 * only text. It then reads the alt texts back from the structure tree and compares the protocol
 * lines.
 */
package org.lansaren.d2p;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import io.quarkus.cache.Cache;
import io.quarkus.cache.CacheName;
import io.quarkus.test.InjectMock;
import io.quarkus.test.junit.QuarkusTest;
import io.quarkus.test.junit.QuarkusTestProfile;
import io.quarkus.test.junit.TestProfile;

import jakarta.inject.Inject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.eclipse.microprofile.rest.client.inject.RestClient;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lansaren.d2p.ai.AIServicesRestClient;
import org.lansaren.d2p.ai.model.CaptionResponse;
import org.lansaren.d2p.pipeline.steps.StructureTree;

@QuarkusTest
@TestProfile(AltTextFixingTest.AIEnabled.class)
class AltTextFixingTest {

    /**
     * Sets d2p.ai.enabled to true for this class; Quarkus starts a separate application for each
     * distinct test profile.
     */
    public static class AIEnabled implements QuarkusTestProfile {
        @Override
        public Map<String, String> getConfigOverrides() {
            return Map.of("d2p.ai.enabled", "true");
        }
    }

    /**
     * The mock stands in for the REST client bean, so no real service is called and verify can
     * count the caption requests.
     */
    @InjectMock
    @RestClient
    AIServicesRestClient client;

    @Inject
    @CacheName("ai-image-caption-cache")
    Cache cache;

    @BeforeEach
    void emptyCache() {
        // Blocks until the cache is empty, so captions cached by an earlier test can't lower the
        // number of client calls that the tests verify.
        cache.invalidateAll().await().indefinitely();
    }

    /**
     * A 20 by 20 RGB image in one colour; the red and the blue squares give two different images
     * to caption.
     */
    static BufferedImage square(Color color) {
        BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        return image;
    }

    static byte[] figuresAndFormula() {
        TaggedPdf pdf = new TaggedPdf();
        // Element order is red figure, blue figure, formula, text-only figure, and the expected
        // alt texts follow that order.
        pdf.image(pdf.root, "Figure", square(Color.RED));
        pdf.image(pdf.root, "Figure", square(Color.BLUE));
        pdf.text(pdf.root, "Formula", "a² + b² = c²");
        pdf.text(pdf.root, "Figure", "A drawing without image");
        return pdf.bytes();
    }

    static List<String> altTexts(byte[] pdf) {
        try (PDDocument document = TaggedPdf.load(pdf)) {
            // skip(1) drops the Document element, so the list starts with the first figure and has
            // one entry for each of the four elements.
            return new StructureTree(document).elements().stream().skip(1).map(element -> element.getAlternateDescription()).toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    void figuresGetCaptionsOfTheirImagesAndFormulasTheirDescriptions() throws Exception {
        // The first call answers "Red square" and the second "Blue square"; any later call would
        // repeat the last answer.
        when(client.generateCaption(any())).thenReturn(new CaptionResponse("Red square"), new CaptionResponse("Blue square"));
        String properties = """
                {"conversionLanguage":"en","title":"Figures","aiRequestSettings":{},"formulaDescriptions":[
                 {"page":1,"description":"<math><mi>c</mi></math>"},{"page":1,"description":"left over"}]}""";

        Map<String, byte[]> entries = D2PFixerResourceTest.fixPdf(figuresAndFormula(), properties);
        // The second run sends the same images, and verify expects only two calls in total, so the
        // second run's captions must come from the cache.
        Map<String, byte[]> again = D2PFixerResourceTest.fixPdf(figuresAndFormula(), properties);

        // The text-only figure has no image to caption and stays null; the formula takes the first
        // page-1 description, and the second one is reported as left over.
        List<String> expected = Arrays.asList("Red square", "Blue square", "<math><mi>c</mi></math>", null);
        assertEquals(expected, altTexts(entries.get("tagged.pdf")));
        assertEquals(expected, altTexts(again.get("tagged.pdf")));
        verify(client, times(2)).generateCaption(any());
        // Skips the first protocol line and every line that mentions artifacts before comparing.
        assertEquals("""
                INFO: Set the alt text of a Formula on page 1
                WARNING: 1 formula descriptions for page 1 found no Formula
                INFO: Generated the alt text of a Figure on page 1
                INFO: Generated the alt text of a Figure on page 1
                WARNING: A Figure on page 1 has no alt text""",
                new String(entries.get("protocol.txt"), StandardCharsets.UTF_8).lines().skip(1)
                        .filter(line -> !line.contains("artifact")).reduce((a, b) -> a + "\n" + b).orElse(""));
    }

    @Test
    void requestThatAsksForNoAltTextsGetsWarnings() throws Exception {
        // With generateAltTexts false, no caption is requested, and each of the three figures and
        // the formula gets a missing-alt-text warning, four in all.
        Map<String, byte[]> entries = D2PFixerResourceTest.fixPdf(figuresAndFormula(),
                "{\"conversionLanguage\":\"en\",\"title\":\"Figures\",\"aiRequestSettings\":{\"generateAltTexts\":false}}");

        verify(client, times(0)).generateCaption(any());
        assertEquals(4, new String(entries.get("protocol.txt"), StandardCharsets.UTF_8).lines()
                .filter(line -> line.endsWith("has no alt text")).count());
    }
}
