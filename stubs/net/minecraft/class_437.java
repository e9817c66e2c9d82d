package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's Screen: a size, and the buttons added at init. */
public class class_437 {

    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected class_310 field_22787;
    private final List<class_4185> children = new ArrayList<>();

    /** The title is the screen's own to draw. */
    protected class_437(class_2561 title) {
    }

    /** Called by the client when the screen is set: lays it out anew at the given size. */
    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_4185> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public List<class_4185> method_25396() {
        return children;
    }

    /** The background, then the widgets. */
    public void method_25394(class_332 drawContext, int mouseX, int mouseY, float delta) {
        method_25420(drawContext, mouseX, mouseY, delta);
        for (class_4185 child : children) {
            child.method_25394(drawContext, mouseX, mouseY, delta);
        }
    }

    public void method_25420(class_332 drawContext, int mouseX, int mouseY, float delta) {
    }
}
