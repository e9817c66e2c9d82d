package net.minecraft;

/**
 * Stand-in for Minecraft's client: options, player, HUD and open screen. Screens are laid out at a
 * fixed 320 x 240.
 */
public class class_310 {

    public final class_315 field_1690 = new class_315();
    public class_746 field_1724 = new class_746();
    public final class_329 field_1705 = new class_329();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, 320, 240);
        }
    }
}
