/*
 * Stand-in for the AI captioning service (the "ai-services" REST client), for running the fixer by
 * hand: the real service cannot be had here. It answers POST /caption, reading the multipart parts
 * "image" (PNG) and "language", with {"caption": …} computed from the image itself: its size in
 * pixels and its main colour. It is no model and recognises nothing.
 *
 * Start: java stubs/ai-services/AIServicesStub.java [port]   (port 9026 by default)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class AIServicesStub {

    private static final Map<String, int[]> COLOURS = Map.of(
            "black", new int[] {0, 0, 0}, "white", new int[] {255, 255, 255}, "grey", new int[] {128, 128, 128},
            "red", new int[] {220, 30, 30}, "green", new int[] {30, 160, 30}, "blue", new int[] {30, 30, 220},
            "yellow", new int[] {240, 220, 30}, "orange", new int[] {250, 140, 20}, "purple", new int[] {130, 40, 160},
            "brown", new int[] {130, 80, 30});

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9026;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/caption", AIServicesStub::caption);
        server.start();
        System.out.println("AI services stand-in listening on http://localhost:" + port + "/caption");
    }

    private static void caption(HttpExchange exchange) throws IOException {
        try (exchange) {
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (!"POST".equals(exchange.getRequestMethod()) || contentType == null || !contentType.contains("boundary=")) {
                answer(exchange, 400, "{\"error\":\"POST multipart/form-data with the parts image and language\"}");
                return;
            }
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            Map<String, byte[]> parts = parts(exchange.getRequestBody().readAllBytes(), boundary);
            BufferedImage image = parts.containsKey("image") ? ImageIO.read(new ByteArrayInputStream(parts.get("image"))) : null;
            if (image == null) {
                answer(exchange, 400, "{\"error\":\"no readable image part\"}");
                return;
            }
            String language = parts.containsKey("language") ? new String(parts.get("language"), StandardCharsets.UTF_8).strip() : "en";
            String colour = mainColour(image);
            String caption = language.startsWith("de")
                    ? "Bild mit " + image.getWidth() + " × " + image.getHeight() + " Pixeln, überwiegend " + colour
                    : "Image of " + image.getWidth() + " × " + image.getHeight() + " pixels, mainly " + colour;
            System.out.println("Caption: " + caption);
            answer(exchange, 200, "{\"caption\":\"" + caption.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
        }
    }

    /** Splits a multipart body into its parts' contents by part name. */
    private static Map<String, byte[]> parts(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.ISO_8859_1);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                parts.put(name, Arrays.copyOfRange(body, headerEnd + 4, next - 2));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The named colour nearest to most of the image's pixels. */
    private static String mainColour(BufferedImage image) {
        Map<String, Integer> counts = new HashMap<>();
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int rgb = image.getRGB(x, y);
                int red = rgb >> 16 & 0xff, green = rgb >> 8 & 0xff, blue = rgb & 0xff;
                String nearest = null;
                int nearestDistance = Integer.MAX_VALUE;
                for (Map.Entry<String, int[]> colour : COLOURS.entrySet()) {
                    int[] c = colour.getValue();
                    int distance = (red - c[0]) * (red - c[0]) + (green - c[1]) * (green - c[1]) + (blue - c[2]) * (blue - c[2]);
                    if (distance < nearestDistance) {
                        nearest = colour.getKey();
                        nearestDistance = distance;
                    }
                }
                counts.merge(nearest, 1, Integer::sum);
            }
        }
        return counts.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse("unknown");
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
