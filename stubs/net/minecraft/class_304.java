package net.minecraft;

/** Stand-in for Minecraft's KeyBinding: a named key that counts its presses until they are consumed. */
public class class_304 {

    public final String translationKey;
    public final int code;
    public final class_11900 category;
    /** Presses not yet consumed; the stand-in game adds to it when the key goes down. */
    public int field_1661;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    /** True once for each press not yet consumed. */
    public boolean method_1436() {
        if (field_1661 == 0) {
            return false;
        }
        field_1661--;
        return true;
    }

    /** Stand-in for KeyBinding.Category, named by an identifier. */
    public record class_11900(class_2960 id) {

        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }

        public class_2561 label() {
            return class_2561.method_43471("key.category." + id.namespace() + "." + id.path());
        }
    }
}
