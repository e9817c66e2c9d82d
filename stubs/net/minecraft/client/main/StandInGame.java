/*
 * Commands come from standard input, not from a window. press adds to the binding's count directly
 * and fires END_CLIENT_TICK just once per command, where the game counts key-down events and fires
 * that event after every tick.
 */
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import squeek.appleskin.api.event.HUDOverlayEvent;

/**
 * Stand-in start for the game and its loader: loads the mod through fabric.mod.json with a player
 * in the world, lists its key bindings, then runs the commands read from standard input, one a
 * line, and prints what a player would see. No mixin is woven.
 */
public final class StandInGame {

    private static final FabricLoader LOADER = FabricLoader.getInstance();
    private static final class_310 CLIENT = new class_310();

    public static void main(String[] args) throws IOException {
        LOADER.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        LOADER.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        for (class_304 key : KeyBindingHelper.REGISTERED) {
            System.out.println("key: " + class_2561.method_43471(key.translationKey).getString()
                    + ", key code " + key.code + ", category " + key.category.label().getString());
        }
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            System.out.println("> " + line);
            String[] words = line.trim().split(" ", 2);
            try {
                run(words[0], words.length > 1 ? words[1] : "");
            } catch (NumberFormatException exception) {
                System.out.println("not a number: " + words[1]);
            }
        }
    }

    private static void run(String command, String argument) {
        switch (command) {
            case "press" -> press(argument.isEmpty() ? 1 : Integer.parseInt(argument));
            case "saturation" -> {
                HUDOverlayEvent.Saturation event = new HUDOverlayEvent.Saturation();
                HUDOverlayEvent.Saturation.EVENT.invoker().interact(event);
                System.out.println("saturation overlay " + (event.isCanceled ? "cancelled" : "drawn"));
            }
            case "config" -> {
                CLIENT.method_1507(LOADER.getEntrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(CLIENT.field_1755));
                showScreen();
            }
            case "click" -> click(argument);
            case "datagen" -> {
                FabricDataGenerator generator = new FabricDataGenerator();
                LOADER.getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)
                        .forEach(entrypoint -> entrypoint.onInitializeDataGenerator(generator));
                System.out.println("packs created: " + generator.packs);
            }
            default -> System.out.println("unknown command: " + command);
        }
    }

    /** Holds the first registered key down for the presses, then runs one end of client tick. */
    private static void press(int times) {
        KeyBindingHelper.REGISTERED.get(0).field_1661 += times;
        List<class_2561> chat = CLIENT.field_1705.method_1743().messages;
        int shown = chat.size();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
        chat.subList(shown, chat.size()).forEach(message -> System.out.println("chat: " + message.getString()));
        System.out.println("view bobbing " + CLIENT.field_1690.method_42448().method_41753()
                + ", FOV effect scale " + CLIENT.field_1690.method_42454().method_41753());
    }

    private static void click(String label) {
        if (CLIENT.field_1755 != null) {
            for (class_4185 button : CLIENT.field_1755.method_25396()) {
                if (button.method_25369().getString().startsWith(label)) {
                    button.method_25306();
                    showScreen();
                    return;
                }
            }
        }
        System.out.println("no button starts with " + label);
    }

    /** Renders the open screen once and prints each text drawn, button labels in their turn. */
    private static void showScreen() {
        class_437 screen = CLIENT.field_1755;
        if (screen == null) {
            System.out.println("no screen open");
            return;
        }
        System.out.println("screen " + screen.getClass().getSimpleName() + ":");
        class_332 drawContext = new class_332();
        screen.method_25394(drawContext, 0, 0, 0);
        drawContext.texts.forEach(text -> System.out.println("  " + text));
    }
}
