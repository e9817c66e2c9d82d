package net.minecraft;

/** Stand-in for Minecraft's GameOptions: view bobbing and FOV effect scale, at the game's defaults. */
public class class_315 {

    private final class_7172<Boolean> bobView = new class_7172<>(true);
    private final class_7172<Double> fovEffectScale = new class_7172<>(1.0D);

    public class_7172<Boolean> method_42448() {
        return bobView;
    }

    public class_7172<Double> method_42454() {
        return fovEffectScale;
    }
}
