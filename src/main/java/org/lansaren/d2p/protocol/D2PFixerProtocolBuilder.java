package org.lansaren.d2p.protocol;

import jakarta.enterprise.context.RequestScoped;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the protocol of one request: one line for each thing a step did, skipped or could not
 * do. Each write returns the line it added, so callers can log it too.
 */
@RequestScoped
public class D2PFixerProtocolBuilder {

    private final List<String> lines = new ArrayList<>();

    public String writeInfo(String message) {
        return write("INFO: " + message);
    }

    public String writeWarning(String message) {
        return write("WARNING: " + message);
    }

    public String writeError(String message) {
        return write("ERROR: " + message);
    }

    /**
     * @return all lines written so far, in order, one per line
     */
    public String build() {
        return String.join("\n", lines);
    }

    private String write(String line) {
        lines.add(line);
        return line;
    }
}
