/*
 * Mod Menu entry point whose factory builds a new config screen each time it is asked, with the
 * screen passed in becoming its parent.
 */
package com.meltavel.vanillatogglekeybind.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class VanillaToggleModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<class_437> getModConfigScreenFactory() {
        return VanillaToggleConfigScreen::new;
    }
}
