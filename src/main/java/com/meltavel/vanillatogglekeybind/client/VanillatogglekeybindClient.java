/*
 * Client initializer that registers one key binding in its own category and polls it at the end of
 * every client tick. Each buffered press flips clean mode and, when a player is present, shows an
 * on or off message. After that it registers the AppleSkin handler.
 */
package com.meltavel.vanillatogglekeybind.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public class VanillatogglekeybindClient implements ClientModInitializer {

    private static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(
            class_2960.method_60655("vanillatogglekeybind", "toggle"));

    private class_304 toggleKey;

    @Override
    public void onInitializeClient() {
        // The registered binding is kept so the tick callback can poll it.
        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.vanillatoggle.toggle",
                class_3675.class_307.field_1668,
                296,
                CATEGORY));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop drains every press buffered since the last tick. Two presses in one tick
            // toggle twice and end in the starting mode.
            while (toggleKey.method_1436()) {
                boolean enabled = VanillaToggleState.toggle(client);

                // The toggle has already happened at this point; only the message is skipped when
                // client.field_1724 is null.
                if (client.field_1724 != null) {
                    client.field_1705.method_1743().method_1812(class_2561.method_43471(enabled
                            ? "text.vanillatoggle.toggle.on"
                            : "text.vanillatoggle.toggle.off"));
                }
            }
        });

        AppleSkinIntegration.registerSaturationHandler();
    }
}
