/*
 * Owns the single live config and loads it once, during class initialization, from
 * vanillatogglekeybind.json in the Fabric config directory. Each updateConfig call rewrites that
 * file. A lookup set of trimmed particle ids is kept next to the config and rebuilt whenever the
 * config is replaced. The public methods are synchronized so that config and set are always read
 * as a matching pair.
 */
package com.meltavel.vanillatogglekeybind.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public final class VanillaToggleConfigManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(VanillaToggleConfigManager.class);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("vanillatogglekeybind.json");

    /**
     * Static fields initialize top to bottom, so GSON and CONFIG_PATH must stay above this line
     * because loadConfig uses both. The set assigned inside loadConfig is then overwritten by the
     * next line.
     */
    private static VanillaToggleConfig config = loadConfig();
    private static Set<String> suppressedParticles = buildSet(config.suppressedParticles);

    private VanillaToggleConfigManager() {
    }

    /**
     * Returns the live instance, not a copy; the screen works on a copy and submits it through
     * updateConfig.
     */
    public static synchronized VanillaToggleConfig getConfig() {
        return config;
    }

    public static synchronized boolean shouldSuppressParticle(class_2960 identifier) {
        // Example: with default settings, an identifier whose string is "minecraft:smoke" gives
        // true. A null identifier, or suppressParticles set to false, gives false.
        return config.suppressParticles && identifier != null && suppressedParticles.contains(identifier.toString());
    }

    public static synchronized void updateConfig(VanillaToggleConfig updated) {
        // Copying means later edits to the caller's object, such as the screen's editingConfig,
        // cannot change the live config without another update.
        config = updated.copy();
        suppressedParticles = buildSet(config.suppressedParticles);
        saveConfig();
    }

    private static VanillaToggleConfig loadConfig() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            if (Files.exists(CONFIG_PATH)) {
                String json = Files.readString(CONFIG_PATH);
                // Gson builds the object through the no-argument constructor, so fields missing
                // from the JSON keep their defaults. Empty input yields null and falls through to
                // the defaults.
                VanillaToggleConfig loaded = GSON.fromJson(json, VanillaToggleConfig.class);
                if (loaded != null) {
                    // An explicit null list in the file is replaced with the default particles
                    // rather than left null.
                    if (loaded.suppressedParticles == null) {
                        loaded.suppressedParticles = new ArrayList<>(VanillaToggleConfig.DEFAULT_PARTICLES);
                    }
                    return loaded;
                }
            }
        } catch (IOException | JsonSyntaxException exception) {
            // After a read or parse failure, the code below writes defaults over the existing
            // file.
            LOGGER.warn("Failed to read vanilla toggle configuration, using defaults.", exception);
        }

        VanillaToggleConfig defaults = new VanillaToggleConfig();
        suppressedParticles = buildSet(defaults.suppressedParticles);
        saveConfig(defaults);
        return defaults;
    }

    private static void saveConfig() {
        saveConfig(config);
    }

    private static void saveConfig(VanillaToggleConfig configToSave) {
        try {
            // A write failure is only logged; the settings in memory stay in effect until the game
            // exits.
            Files.writeString(CONFIG_PATH, GSON.toJson(configToSave));
        } catch (IOException exception) {
            LOGGER.warn("Failed to write vanilla toggle configuration.", exception);
        }
    }

    /**
     * Example: [" minecraft:flame ", "", null, "minecraft:flame"] becomes {"minecraft:flame"}.
     * Blanks and nulls are dropped, duplicates collapse after trimming, and first-seen order is
     * kept.
     */
    private static Set<String> buildSet(List<String> particles) {
        Set<String> set = new LinkedHashSet<>();
        if (particles != null) {
            for (String particle : particles) {
                if (particle != null && !particle.isBlank()) {
                    set.add(particle.trim());
                }
            }
        }
        return set;
    }
}
