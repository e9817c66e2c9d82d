package net.fabricmc.fabric.api.datagen.v1;

/** Stand-in for Fabric API's data generator: it only counts the packs created; nothing is written. */
public class FabricDataGenerator {

    public int packs;

    public void createPack() {
        packs++;
    }
}
