/*
 * Server-and-client entry point whose initializer does no work.
 */
package com.meltavel.vanillatogglekeybind;

import net.fabricmc.api.ModInitializer;

public class Vanillatogglekeybind implements ModInitializer {

    @Override
    public void onInitialize() {
    }
}
