package net.minecraft;

/** Stand-in for Minecraft's ButtonWidget: a label at a place, and an action run when pressed. */
public class class_4185 {

    private final class_4241 onPress;
    private final int x;
    private final int y;
    private class_2561 message;

    private class_4185(class_2561 message, class_4241 onPress, int x, int y) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void method_25306() {
        onPress.onPress(this);
    }

    /** Draws the label; the stand-in draw context needs no text renderer. */
    public void method_25394(class_332 drawContext, int mouseX, int mouseY, float delta) {
        drawContext.method_51439(null, message, x, y, 0xFFFFFF, true);
    }

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** Builder: the label and action, then the place. */
    public static final class class_7840 {

        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(message, onPress, x, y);
        }
    }
}
