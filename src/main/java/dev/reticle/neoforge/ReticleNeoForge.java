/*
 * Client-only NeoForge entry point that initializes the shared client with the loader's config
 * directory and offers a settings screen in the mod list. It also adds a HUD layer and wraps the
 * vanilla crosshair layer so the crosshair is skipped whenever the HUD reports itself active.
 */
package dev.reticle.neoforge;

import dev.reticle.client.ReticleClient;
import dev.reticle.client.gui.ReticleSettingsScreen;
import dev.reticle.hud.ReticleHudRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@Mod(value = ReticleNeoForge.MOD_ID, dist = Dist.CLIENT)
public final class ReticleNeoForge {
  public static final String MOD_ID = "reticle";

  public ReticleNeoForge(IEventBus modBus, ModContainer container) {
    ReticleClient.init(FMLPaths.CONFIGDIR.get());
    modBus.addListener(ReticleNeoForge::registerGuiLayers);
    // The factory ignores the container argument and builds a new screen on each call, passing the
    // running client's options.
    container.registerExtensionPoint(
        IConfigScreenFactory.class,
        (modContainer, parent) ->
            new ReticleSettingsScreen(
                parent,
                Minecraft.getInstance().options));
  }

  private static void registerGuiLayers(RegisterGuiLayersEvent event) {
    // The layer id uses the mod's namespace, and registering it above all draws the HUD over every
    // other layer.
    event.registerAboveAll(
        Identifier.fromNamespaceAndPath(MOD_ID, "flight_hud"),
        ReticleHudRenderer::render);
    // Hide the vanilla crosshair while the flight HUD is active.
    event.wrapLayer(
        VanillaGuiLayers.CROSSHAIR,
        original ->
            (graphics, deltaTracker) -> {
              // Returning early skips the original crosshair for this frame; otherwise the vanilla
              // layer renders unchanged.
              if (ReticleHudRenderer.isActive()) {
                return;
              }
              original.render(graphics, deltaTracker);
            });
  }
}
