package net.minecraft;

/** Stand-in for Minecraft's ParticleManager: makes the particle asked for; nothing is drawn. */
public class class_702 {

    public class_703 method_3056(class_2394 effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        return new class_703();
    }
}
