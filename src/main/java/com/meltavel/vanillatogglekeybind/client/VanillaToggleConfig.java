/*
 * Mutable settings object that Gson serializes to and from the config file and that the config
 * screen edits field by field. The public fields carry the defaults used for a fresh file. copy()
 * gives an independent instance whose particle list is a new list.
 */
package com.meltavel.vanillatogglekeybind.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class VanillaToggleConfig {

    /**
     * This list is immutable, so each new instance and the loader wrap it in a fresh ArrayList
     * before anything can edit it.
     */
    static final List<String> DEFAULT_PARTICLES = List.of(
            "minecraft:explosion",
            "minecraft:explosion_emitter",
            "minecraft:poof",
            "minecraft:flame",
            "minecraft:small_flame",
            "minecraft:smoke",
            "minecraft:large_smoke",
            "minecraft:white_smoke");

    public boolean forceBobView = true;
    public boolean forceFovEffectScale = true;
    /**
     * The scale written to the option when clean mode is entered with forceFovEffectScale set.
     */
    public double fovEffectScale = 1.0D;
    public boolean suppressParticles = true;
    public boolean hideAppleSkinSaturation = true;
    public List<String> suppressedParticles = new ArrayList<>(DEFAULT_PARTICLES);

    public VanillaToggleConfig() {
    }

    private VanillaToggleConfig(VanillaToggleConfig other) {
        forceBobView = other.forceBobView;
        forceFovEffectScale = other.forceFovEffectScale;
        fovEffectScale = other.fovEffectScale;
        suppressParticles = other.suppressParticles;
        hideAppleSkinSaturation = other.hideAppleSkinSaturation;
        // A new list keeps edits to one instance's particles out of the other; the strings inside
        // are shared.
        suppressedParticles = new ArrayList<>(other.suppressedParticles);
    }

    public VanillaToggleConfig copy() {
        return new VanillaToggleConfig(this);
    }
}
