/*
 * Drives the mod from outside, through its entrypoints, events and files. Before each test, the
 * static config and clean mode are reset. Key tests add presses to the registered binding and fire
 * END_CLIENT_TICK on a client owned by the test, then read its options and chat. Particle tests
 * call the mixin's private handler reflectively with a cancellable callback. Settings tests write
 * the config file and call the manager's private loader. Screen tests open the Mod Menu factory's
 * screen, click buttons by label prefix and read back the recorded texts.
 */
package com.meltavel.vanillatogglekeybind.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.meltavel.vanillatogglekeybind.mixin.client.ParticleManagerMixin;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2378;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_702;
import net.minecraft.class_703;
import net.minecraft.class_7172;
import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import squeek.appleskin.api.event.HUDOverlayEvent;

/** The mod joined as the stand-in loader joins it, once for all tests; each test sets the state it needs. */
class VanillaToggleKeybindTest {

    private static final FabricLoader LOADER = FabricLoader.getInstance();
    /**
     * The settings tests write and read this path directly, so they rely on the mod keeping its
     * config under this name in the loader's config directory.
     */
    private static final Path CONFIG_FILE = LOADER.getConfigDir().resolve("vanillatogglekeybind.json");

    private static final Method HANDLER;

    static {
        // Runs once because registrations land in static lists such as KeyBindingHelper.REGISTERED
        // and the events' handler lists. Running it per test would add duplicate handlers.
        LOADER.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        LOADER.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        // The mixin declares one @Inject method, so findFirst picks the particle handler.
        // setAccessible is needed because the handler is private.
        HANDLER = Arrays.stream(ParticleManagerMixin.class.getDeclaredMethods()).filter(m -> m.isAnnotationPresent(Inject.class)).findFirst().orElseThrow();
        HANDLER.setAccessible(true);
    }

    /**
     * JUnit builds a new instance per test, so each test gets fresh chat, default options and no
     * open screen. Nested classes read this through their outer instance.
     */
    private final class_310 client = new class_310();

    @BeforeEach
    void defaults() {
        // The config lives in static state and survives between tests. updateConfig also saves, so
        // this rewrites the config file with defaults.
        VanillaToggleConfigManager.updateConfig(new VanillaToggleConfig());
        setCleanMode(false);
    }

    private static void setCleanMode(boolean on) {
        // toggle only flips the mode, so it is called only when the mode differs. A throwaway
        // client keeps the toggle's option changes and chat message off the test's own client.
        if (VanillaToggleState.isCleanMode() != on) {
            VanillaToggleState.toggle(new class_310());
        }
    }

    private static void config(Consumer<VanillaToggleConfig> edit) {
        // Each edit starts from a fresh default config, so a test names only the field it changes.
        VanillaToggleConfig config = new VanillaToggleConfig();
        edit.accept(config);
        VanillaToggleConfigManager.updateConfig(config);
    }

    @Test
    void eachEntrypointIsOfItsTypeAndTheMixinIsNamed() throws Exception {
        // Each key must list exactly one class. getEntrypoints casts every instance, so a class of
        // the wrong type throws rather than only changing the count.
        Map.of("main", ModInitializer.class, "client", ClientModInitializer.class, "modmenu", ModMenuApi.class,
                "fabric-datagen", DataGeneratorEntrypoint.class).forEach((key, type) -> assertEquals(1, LOADER.getEntrypoints(key, type).size()));
        String mod = new String(getClass().getResourceAsStream("/fabric.mod.json").readAllBytes());
        String mixins = new String(getClass().getResourceAsStream("/vanillatogglekeybind.mixins.json").readAllBytes());
        // These are substring checks on the raw resource text. The mod file must name the mixin
        // config, and the mixin config must name the mixin and its package.
        assertTrue(mod.contains("\"vanillatogglekeybind.mixins.json\"") && mixins.contains("\"ParticleManagerMixin\""));
        assertTrue(mixins.contains(ParticleManagerMixin.class.getPackageName()));
    }

    @Nested
    class ToggleKey {

        /**
         * Captured when the nested instance is built, from this test's client, so these are the
         * same chat list and options that press() changes.
         */
        private final List<class_2561> chat = client.field_1705.method_1743().messages;
        private final class_7172<Boolean> bob = client.field_1690.method_42448();
        private final class_7172<Double> fov = client.field_1690.method_42454();

        private void press(int times) {
            // Presses go to the first registered binding, the mod's toggle, as the key test
            // checks. method_1436 returns true once per pending press.
            KeyBindingHelper.REGISTERED.get(0).field_1661 += times;
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        }

        @Test
        void pressesForceThenRestoreTheOptions() {
            class_304 key = KeyBindingHelper.REGISTERED.get(0);
            assertEquals(List.of("key.vanillatoggle.toggle", 296, "vanillatogglekeybind:toggle"), List.of(key.translationKey, key.code, key.category.id().toString()));
            // Trace: the config asks for scale 0.5 and the user has bob false and fov 0.25. The
            // first press forces bob true and fov 0.5. The second press puts back false and 0.25,
            // so the mod must remember the values it overwrote.
            config(c -> c.fovEffectScale = 0.5D);
            bob.method_41748(false);
            fov.method_41748(0.25D);
            press(1);
            assertEquals(List.of(true, true, 0.5D), List.of(VanillaToggleState.isCleanMode(), bob.method_41753(), fov.method_41753()));
            press(1);
            assertEquals(List.of(false, false, 0.25D), List.of(VanillaToggleState.isCleanMode(), bob.method_41753(), fov.method_41753()));
            // Each toggle posts exactly one chat message, in order.
            assertEquals(List.of("Clean mode on", "Clean mode off"), chat.stream().map(class_2561::getString).toList());
        }

        @Test
        void twoPressesInOneTickCancelOut() {
            // Both presses are consumed in one tick and each toggles, so the mode ends off and two
            // messages are posted.
            press(2);
            assertFalse(VanillaToggleState.isCleanMode());
            assertEquals(2, chat.size());
        }

        @Test
        void withoutPlayerTheModeFlipsSilently() {
            // With no player, the mode still flips but nothing goes to chat.
            client.field_1724 = null;
            press(1);
            assertTrue(VanillaToggleState.isCleanMode());
            assertTrue(chat.isEmpty());
        }

        @Test
        void anOptionNotForcedIsLeftAlone() {
            // With forceBobView off, neither toggle touches bob: it stays false after turning on
            // and after restoring.
            config(c -> c.forceBobView = false);
            bob.method_41748(false);
            press(1);
            assertFalse(bob.method_41753());
            press(1);
            assertFalse(bob.method_41753());
        }
    }

    @Nested
    class SettingsFile {

        private VanillaToggleConfig load(String json) throws Exception {
            // A null argument deletes the file to test the missing case.
            if (json == null) {
                Files.deleteIfExists(CONFIG_FILE);
            } else {
                Files.writeString(CONFIG_FILE, json);
            }
            // loadConfig is private and static, so it is invoked reflectively with a null
            // receiver.
            Method loadConfig = VanillaToggleConfigManager.class.getDeclaredMethod("loadConfig");
            loadConfig.setAccessible(true);
            return (VanillaToggleConfig) loadConfig.invoke(null);
        }

        private VanillaToggleConfig saved() throws Exception {
            // Parses the file on its own, so the assertions check what was written rather than
            // what is held in memory.
            return new Gson().fromJson(Files.readString(CONFIG_FILE), VanillaToggleConfig.class);
        }

        @Test
        void missingOrMalformedFileGivesDefaultsAndWritesThem() throws Exception {
            // A missing file and invalid JSON both fall back to defaults, and those defaults are
            // then written back to the file.
            for (String json : new String[]{null, "{ not json"}) {
                VanillaToggleConfig loaded = load(json);
                assertEquals(VanillaToggleConfig.DEFAULT_PARTICLES, loaded.suppressedParticles);
                assertTrue(loaded.forceBobView);
                assertEquals(VanillaToggleConfig.DEFAULT_PARTICLES, saved().suppressedParticles);
            }
        }

        @Test
        void fileWithoutListGetsDefaultListAndKeepsItsValues() throws Exception {
            // Both cases, an absent key and an explicit null, get the default list, while the
            // fields the file does give are kept: 0.5 and false.
            for (String list : new String[]{"", ", \"suppressedParticles\": null"}) {
                VanillaToggleConfig loaded = load("{\"fovEffectScale\": 0.5, \"suppressParticles\": false" + list + "}");
                assertEquals(VanillaToggleConfig.DEFAULT_PARTICLES, loaded.suppressedParticles);
                assertEquals(0.5D, loaded.fovEffectScale);
                assertFalse(loaded.suppressParticles);
            }
        }

        @Test
        void updateConfigSavesAndTrimsTheLookup() throws Exception {
            // The saved list keeps the spaces and the blank entry exactly as given, but the lookup
            // trims, so " minecraft:heart " matches minecraft:heart.
            config(c -> c.suppressedParticles = new ArrayList<>(List.of(" minecraft:heart ", " ")));
            assertEquals(List.of(" minecraft:heart ", " "), saved().suppressedParticles);
            assertTrue(VanillaToggleConfigManager.shouldSuppressParticle(class_2960.method_60655("minecraft", "heart")));
        }
    }

    @Nested
    class Particles {

        /**
         * smoke is in the default list, as the particle tests show by expecting it cancelled under
         * defaults.
         */
        private final class_2394 smoke = particle("smoke");

        private class_2394 particle(String path) {
            // Each call registers a new type object under the id. The registry is keyed by entry,
            // so the mod can find the id of the effect it receives.
            return class_2378.method_10230(class_7923.field_41180, class_2960.method_60655("minecraft", path), new class_2396());
        }

        /** Calls the mixin's handler as the woven class_702.method_3056 would. */
        private boolean cancelled(class_2394 effect) throws Exception {
            // The woven method would pass a cancellable callback, and isCancelled then shows
            // whether creation was suppressed.
            CallbackInfoReturnable<class_703> callback = new CallbackInfoReturnable<>("method_3056", true);
            // A new mixin object stands in for the receiver; the handler reads none of its state,
            // nor the six zero coordinates and velocities.
            HANDLER.invoke(new ParticleManagerMixin(), effect, 0D, 0D, 0D, 0D, 0D, 0D, callback);
            return callback.isCancelled();
        }

        @Test
        void listedParticleIsCancelledOutsideCleanMode() throws Exception {
            // Under defaults, a listed particle is cancelled outside clean mode and let through
            // once clean mode is on.
            assertTrue(cancelled(smoke));
            setCleanMode(true);
            assertFalse(cancelled(smoke));
        }

        @Test
        void unlistedOrOptionOffIsNeverCancelled() throws Exception {
            // heart is not in the default list. With suppressParticles off, even smoke passes.
            assertFalse(cancelled(particle("heart")));
            config(c -> c.suppressParticles = false);
            assertFalse(cancelled(smoke));
        }

        @Test
        void mixinTargetsAddParticle() throws Exception {
            // Checks the injection target string, then that class_702 has a method_3056 taking the
            // handler's first seven parameter types and returning class_703. copyOf drops the
            // trailing callback.
            assertEquals("method_3056(Lnet/minecraft/class_2394;DDDDDD)Lnet/minecraft/class_703;", HANDLER.getAnnotation(Inject.class).method()[0]);
            assertEquals(class_703.class, class_702.class.getMethod("method_3056", Arrays.copyOf(HANDLER.getParameterTypes(), 7)).getReturnType());
        }
    }

    @Test
    void appleSkinSaturationIsCancelledOnlyInCleanModeWithTheOptionOn() {
        // Expected sequence: drawn by default (clean mode off), cancelled once clean mode is on,
        // drawn again once hideAppleSkinSaturation is off.
        assertFalse(fireSaturation());
        setCleanMode(true);
        assertTrue(fireSaturation());
        config(c -> c.hideAppleSkinSaturation = false);
        assertFalse(fireSaturation());
    }

    private static boolean fireSaturation() {
        HUDOverlayEvent.Saturation event = new HUDOverlayEvent.Saturation();
        // Fires a fresh event through every registered handler; isCanceled reports what they set.
        HUDOverlayEvent.Saturation.EVENT.invoker().interact(event);
        return event.isCanceled;
    }

    @Nested
    class ConfigScreen {

        /**
         * class_437's constructor is protected, hence the anonymous subclass. Its identity is
         * checked to confirm that Done and Cancel return to it.
         */
        private final class_437 parent = new class_437(class_2561.method_43471("menu")) { };

        private List<String> open() {
            // Setting the screen on the client lays it out at the fixed size, which adds its
            // buttons before rendering.
            class_437 screen = LOADER.getEntrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(parent);
            client.method_1507(screen);
            return render();
        }

        private List<String> render() {
            class_332 drawContext = new class_332();
            // The draw context records each text drawn, so the returned list is what a player
            // would read.
            client.field_1755.method_25394(drawContext, 0, 0, 0);
            return drawContext.texts;
        }

        private void click(String label) {
            // Matching by prefix lets "Force view bobbing" hit the label whether it ends in ON or
            // OFF. The first match is pressed, so labels must not share a prefix.
            client.field_1755.method_25396().stream().filter(b -> b.method_25369().getString().startsWith(label))
                    .findFirst().orElseThrow().method_25306();
        }

        @Test
        void toggleThenDoneSavesAndReturns() throws Exception {
            // The freshly opened screen draws 12 texts; any change to its layout changes this
            // count.
            assertEquals(12, open().size());
            // The label flips at once, but the saved config changes only on Done.
            click("Force view bobbing");
            assertTrue(render().contains("Force view bobbing: OFF"));
            // Done saves to the file and returns to the parent.
            click("Done");
            assertSame(parent, client.field_1755);
            assertFalse(VanillaToggleConfigManager.getConfig().forceBobView);
            assertTrue(Files.readString(CONFIG_FILE).contains("\"forceBobView\": false"));
        }

        @Test
        void resetShowsDefaultsAndCancelKeepsTheSavedSettings() {
            // Trace: saved suppressParticles is false. Force FOV is clicked to OFF, then Reset
            // shows both options at their defaults, ON.
            config(c -> c.suppressParticles = false);
            assertTrue(open().contains("Hide listed particles: OFF"));
            click("Force FOV");
            click("Reset");
            assertTrue(render().containsAll(List.of("Force FOV effects: ON", "Hide listed particles: ON")));
            // Cancel discards both the click and the reset, so the saved values stay:
            // suppressParticles false, forceFovEffectScale still true.
            click("Cancel");
            assertSame(parent, client.field_1755);
            assertFalse(VanillaToggleConfigManager.getConfig().suppressParticles);
            assertTrue(VanillaToggleConfigManager.getConfig().forceFovEffectScale);
        }

        @Test
        void everyTextShownIsEnglish() {
            class_304 key = KeyBindingHelper.REGISTERED.get(0);
            // Gathers the screen texts, the key name, the category label and both toggle messages.
            List<String> texts = new ArrayList<>(open());
            Stream.of(class_2561.method_43471(key.translationKey), key.category.label(), class_2561.method_43471("text.vanillatoggle.toggle.on"),
                    class_2561.method_43471("text.vanillatoggle.toggle.off")).forEach(text -> texts.add(text.getString()));
            assertTrue(texts.containsAll(List.of("Cancel", "Done", "8 particle types listed", "Force view bobbing: ON")));
            // A text containing the mod id means a translation key was not found, since class_2561
            // then shows the key. A "%" means a format argument was not filled.
            texts.forEach(text -> assertFalse(text.contains("vanillatoggle") || text.contains("%"), text));
        }
    }

    @Test
    void dataGenerationCreatesOnePack() {
        FabricDataGenerator generator = new FabricDataGenerator();
        // The generator only counts createPack calls, so this checks that the entrypoint makes
        // exactly one pack.
        LOADER.getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class).forEach(e -> e.onInitializeDataGenerator(generator));
        assertEquals(1, generator.packs);
    }
}
