/*
 * Holds the process-wide clean-mode flag that the key binding flips. Entering clean mode saves the
 * current values of two client options and overrides them when the config asks for it. Leaving
 * restores exactly the options that were overridden on entry. The same class also decides particle
 * suppression, which applies only while clean mode is off.
 */
package com.meltavel.vanillatogglekeybind.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2394;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7172;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public final class VanillaToggleState {

    private static boolean cleanMode;
    /**
     * Saved values; they are meaningful only when the matching forced flag below is true.
     */
    private static boolean previousBobbing = true;
    private static double previousFovEffectScale = 1.0D;
    private static boolean bobViewForced;
    private static boolean fovEffectScaleForced;

    private VanillaToggleState() {
    }

    public static boolean toggle(class_310 client) {
        cleanMode = !cleanMode;
        class_7172<Boolean> bobView = client.field_1690.method_42448();
        VanillaToggleConfig config = VanillaToggleConfigManager.getConfig();

        if (cleanMode) {
            bobViewForced = config.forceBobView;
            if (bobViewForced) {
                // The player's own value is saved before the override so that leaving clean mode
                // can put it back.
                previousBobbing = readBooleanOption(bobView);
                bobView.method_41748(true);
            }

            fovEffectScaleForced = config.forceFovEffectScale;
            if (fovEffectScaleForced) {
                // Saved the same way before config.fovEffectScale is written.
                previousFovEffectScale = readFovEffectScale(client);
                setFovEffectScale(client, config.fovEffectScale);
            }
        } else {
            // Restore follows what was forced on entry, so a flag changed in clean mode neither
            // skips a restore nor writes a value that was never saved.
            if (bobViewForced) {
                bobView.method_41748(previousBobbing);
            }
            if (fovEffectScaleForced) {
                setFovEffectScale(client, previousFovEffectScale);
            }
        }

        return cleanMode;
    }

    public static boolean shouldSuppress(class_2394 effect) {
        // While clean mode is on, no particle is suppressed; the configured list applies only
        // outside it.
        if (cleanMode) {
            return false;
        }

        // Looks up the identifier for the effect's type, then matches its string form against the
        // manager's trimmed set.
        class_2960 identifier = class_7923.field_41180.method_10221(effect.method_10295());
        return VanillaToggleConfigManager.shouldSuppressParticle(identifier);
    }

    private static double readFovEffectScale(class_310 client) {
        class_7172<Double> option = client.field_1690.method_42454();
        Double value = option.method_41753();
        // A null reading is treated as 1.0, which is the default saved value.
        return value != null ? value : 1.0D;
    }

    public static boolean isCleanMode() {
        return cleanMode;
    }

    private static void setFovEffectScale(class_310 client, double value) {
        class_7172<Double> option = client.field_1690.method_42454();
        option.method_41748(value);
    }

    private static boolean readBooleanOption(class_7172<Boolean> option) {
        Boolean value = option.method_41753();
        // A null reading counts as false.
        return value != null && value;
    }
}
