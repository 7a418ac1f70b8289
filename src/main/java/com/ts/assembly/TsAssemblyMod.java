/*
 * Client-only entry point: on any other distribution the constructor returns before registering
 * anything, so the mod does nothing there. On the client it adds the rule-tile reload listener and
 * the built-in pack finder to the mod event bus. It adds the export command to the game event bus,
 * where client command registration is posted.
 */
package com.ts.assembly;

import com.mojang.logging.LogUtils;
import com.ts.assembly.client.ModPackFinder;
import com.ts.assembly.client.TsAssemblyExportCommand;
import com.ts.assembly.client.reload.RuleTileReloadListener;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(TsAssemblyMod.MOD_ID)
public class TsAssemblyMod {
    public static final String MOD_ID = "tsassembly";
    public static final Logger LOGGER = LogUtils.getLogger();

    public TsAssemblyMod(IEventBus modEventBus) {
        // Returning here leaves every listener below unregistered outside the client.
        if (FMLEnvironment.dist != Dist.CLIENT) return;

        modEventBus.addListener(this::onRegisterReloadListeners);
        modEventBus.addListener(ModPackFinder::onAddPackFinders);

        NeoForge.EVENT_BUS.addListener(this::onRegisterClientCommands);
    }

    private void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener(new RuleTileReloadListener());
    }

    private void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        TsAssemblyExportCommand.register(event.getDispatcher(), event.getBuildContext());
    }
}
