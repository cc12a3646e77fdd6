// Stand-in for the app's HTTP backend: reads the operator's data (seed.json) that the server
// answers with: app configs, categories, platforms, pages, and the defaults of a new user.
package com.example.backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

final class Seed {

    /** Where the seed file is looked for, relative to the working directory and its parents. */
    static final String RELATIVE_PATH = "stubs/backend/seed.json";

    private Seed() {
    }

    /**
     * The file named by the system property "backend.seed", else stubs/backend/seed.json under the
     * working directory or one of its parents.
     */
    static JsonObject load() throws IOException {
        Path file = locate();
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        return Call.GSON.fromJson(text, JsonObject.class);
    }

    static Path locate() throws IOException {
        String named = System.getProperty("backend.seed");
        if (named != null && !named.isEmpty()) return Paths.get(named);
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path candidate = dir.resolve(RELATIVE_PATH);
            if (Files.isRegularFile(candidate)) return candidate;
            dir = dir.getParent();
        }
        throw new IOException("seed file not found: " + RELATIVE_PATH + " (or set -Dbackend.seed=FILE)");
    }
}
