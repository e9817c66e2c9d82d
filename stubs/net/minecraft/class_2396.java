package net.minecraft;

/** Stand-in for Minecraft's ParticleType; like the game's simple particle types, it is its own effect. */
public class class_2396 implements class_2394 {

    @Override
    public class_2396 method_10295() {
        return this;
    }
}
