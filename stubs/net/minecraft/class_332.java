package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's DrawContext: draws nothing, but keeps each text drawn, in order. */
public class class_332 {

    public final List<String> texts = new ArrayList<>();

    public void method_25296(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
    }

    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        texts.add(text.getString());
    }
}
