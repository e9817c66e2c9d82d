/*
 * Settings screen that edits a private copy of the live config. The layout method builds a column
 * of four toggle buttons and a bottom row with cancel, reset and done buttons, and records the y
 * positions of two hint labels. Each toggle flips one boolean on the copy and relabels itself from
 * the copy's current value. The render method draws the title, two section headings and the hints.
 * Done hands the copy to the manager, which saves it; cancel drops it. Both then show the parent
 * screen.
 */
package com.meltavel.vanillatogglekeybind.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class VanillaToggleConfigScreen extends class_437 {

    /**
     * The screen shown again after cancel or done.
     */
    private final class_437 parent;
    /**
     * Lets reset relabel every toggle. It is cleared at the start of each layout pass so entries
     * do not pile up when layout runs again.
     */
    private final List<ToggleInfo> toggleInfos = new ArrayList<>();
    /**
     * Not final, because reset swaps in a whole new object; the toggle lambdas read this field on
     * every call, so they follow the replacement.
     */
    private VanillaToggleConfig editingConfig;
    private int particlesLabelY;
    private int appleSkinLabelY;
    private final class_2561 titleText;

    public VanillaToggleConfigScreen(class_437 parent) {
        super(class_2561.method_43471("screen.vanillatogglekeybind.config.title"));
        this.parent = parent;
        this.editingConfig = VanillaToggleConfigManager.getConfig().copy();
        this.titleText = class_2561.method_43471("screen.vanillatogglekeybind.config.title");
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Cleared after super so only this pass's buttons remain registered.
        toggleInfos.clear();

        int centerX = this.field_22789 / 2;
        // Rows start one sixth of the way down. Example: height 240 gives buttons at y 40, 62, 88
        // and 124, a particle hint at 110 and an AppleSkin hint at 146.
        int startY = this.field_22790 / 6;

        this.method_37063(createToggleButton(centerX, startY, "text.vanillatogglekeybind.config.short.bob",
                () -> editingConfig.forceBobView,
                () -> editingConfig.forceBobView = !editingConfig.forceBobView));

        // Rows step 22 at first, then 26, and 36 below a row to leave room for its hint label.
        startY += 22;
        this.method_37063(createToggleButton(centerX, startY, "text.vanillatogglekeybind.config.short.fov",
                () -> editingConfig.forceFovEffectScale,
                () -> editingConfig.forceFovEffectScale = !editingConfig.forceFovEffectScale));

        startY += 26;
        this.method_37063(createToggleButton(centerX, startY, "text.vanillatogglekeybind.config.short.suppress",
                () -> editingConfig.suppressParticles,
                () -> editingConfig.suppressParticles = !editingConfig.suppressParticles));

        startY += 36;
        // The particle hint sits 14 above the next row. Example: next row at y=80 puts the label
        // at y=66, 2 below the 20-high button above it.
        particlesLabelY = startY - 14;

        this.method_37063(createToggleButton(centerX, startY, "text.vanillatogglekeybind.config.short.appleskin",
                () -> editingConfig.hideAppleSkinSaturation,
                () -> editingConfig.hideAppleSkinSaturation = !editingConfig.hideAppleSkinSaturation));

        startY += 36;
        // Same 14-above-the-next-row rule as the particle hint, so this label also sits 2 below
        // the AppleSkin button.
        appleSkinLabelY = startY - 14;

        int bottomButtonWidth = 90;
        int spacing = 10;
        // Example: 3 × 90 + 2 × 10 = 290. The row starts at centerX − 145, with buttons at offsets
        // 0, 100 and 200, placed 30 above the bottom edge.
        int totalWidth = bottomButtonWidth * 3 + spacing * 2;
        int startX = centerX - totalWidth / 2;
        int buttonY = this.field_22790 - 30;

        this.method_37063(createControlButton(startX, buttonY, bottomButtonWidth, 20,
                class_2561.method_43471("gui.cancel"), this::cancel));
        this.method_37063(createControlButton(startX + bottomButtonWidth + spacing, buttonY, bottomButtonWidth, 20,
                class_2561.method_43471("text.vanillatogglekeybind.config.button.reset"), this::resetToDefaults));
        this.method_37063(createControlButton(startX + (bottomButtonWidth + spacing) * 2, buttonY, bottomButtonWidth, 20,
                class_2561.method_43471("gui.done"), this::done));
    }

    private class_4185 createToggleButton(int centerX, int y, String translationKey, BooleanSupplier stateSupplier, Runnable toggle) {
        class_4185 button = class_4185.method_46430(
                        toggleText(translationKey, stateSupplier.getAsBoolean()),
                        widget -> {
                            toggle.run();
                            // The label is rebuilt after the toggle runs, so it shows the new
                            // value rather than the one the button was created with.
                            widget.method_25355(toggleText(translationKey, stateSupplier.getAsBoolean()));
                        })
                .method_46434(centerX - 110, y, 220, 20)
                .method_46431();
        // The supplier is stored rather than a value, so a later refresh reads whatever
        // editingConfig holds at that time.
        toggleInfos.add(new ToggleInfo(button, translationKey, stateSupplier));
        return button;
    }

    private class_4185 createControlButton(int x, int y, int width, int height, class_2561 label, Runnable action) {
        return class_4185.method_46430(label, button -> action.run())
                .method_46434(x, y, width, height)
                .method_46431();
    }

    private void resetToDefaults() {
        // Only the copy is reset; nothing is saved unless done is pressed afterwards.
        editingConfig = new VanillaToggleConfig();
        refreshToggleMessages();
    }

    private void refreshToggleMessages() {
        for (ToggleInfo toggleInfo : toggleInfos) {
            toggleInfo.button.method_25355(toggleText(toggleInfo.translationKey, toggleInfo.stateSupplier.getAsBoolean()));
        }
    }

    private static class_2561 toggleText(String key, boolean value) {
        // The toggle's text comes from its key, with the on or off state text passed in as an
        // argument.
        return class_2561.method_43469(key, stateText(value));
    }

    private static class_2561 stateText(boolean enabled) {
        return class_2561.method_43471("text.vanillatogglekeybind.config.state." + (enabled ? "on" : "off"));
    }

    @Override
    public void method_25420(class_332 drawContext, int mouseX, int mouseY, float delta) {
        // Covers the full screen area with two opaque dark colours.
        drawContext.method_25296(0, 0, this.field_22789, this.field_22790, 0xFF0F0F0F, 0xFF1F1F1F);
    }

    @Override
    public void method_25394(class_332 drawContext, int mouseX, int mouseY, float delta) {
        // Labels are drawn after super, so they appear on top of what super has drawn.
        super.method_25394(drawContext, mouseX, mouseY, delta);

        int centerX = this.field_22789 / 2;
        // Centered by subtracting half the text width from centerX; the title and section headings
        // use fixed y values that do not depend on the button rows.
        drawContext.method_51439(this.field_22793, titleText, centerX - this.field_22793.method_27525(titleText) / 2, 8, 0xFFFFFF, false);

        class_2561 sectionPvp = class_2561.method_43471("text.vanillatogglekeybind.config.section.pvp");
        drawContext.method_51439(this.field_22793, sectionPvp, centerX - this.field_22793.method_27525(sectionPvp) / 2, 24, 0xFFFFFF, false);

        class_2561 sectionVanilla = class_2561.method_43471("text.vanillatogglekeybind.config.section.vanilla");
        drawContext.method_51439(this.field_22793, sectionVanilla, centerX - this.field_22793.method_27525(sectionVanilla) / 2, 36, 0xAAAAAA, false);

        drawContext.method_51439(this.field_22793,
                class_2561.method_43469("text.vanillatogglekeybind.config.particles_hint", editingConfig.suppressedParticles.size()),
                centerX - 40, particlesLabelY, 0xAAAAAA, false);

        drawContext.method_51439(this.field_22793,
                class_2561.method_43471("text.vanillatogglekeybind.config.appleskin_hint"),
                centerX - 40, appleSkinLabelY, 0x888888, false);
    }

    private void cancel() {
        // editingConfig is dropped, so the live config and the file stay unchanged.
        this.field_22787.method_1507(parent);
    }

    private void done() {
        // Copies and saves before switching screens; later toggles on this object no longer
        // matter.
        VanillaToggleConfigManager.updateConfig(editingConfig);
        this.field_22787.method_1507(parent);
    }

    @Environment(EnvType.CLIENT)
    private record ToggleInfo(class_4185 button, String translationKey, BooleanSupplier stateSupplier) {
    }
}
