/*
 * Registers the client command "tsassembly export <block>" with an optional mode keyword and pack
 * name, and hands the request to TsAssemblyPackExporter. Every branch of the command tree ends in
 * executeExport, which fills in defaults when arguments are left out: composite mode and
 * DEFAULT_PACK_NAME. The outcome is reported to the local player in chat and returned as the
 * Brigadier result code.
 */
package com.ts.assembly.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.blocks.BlockStateArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

public class TsAssemblyExportCommand {
    /**
     * Pack name used when pack_name is omitted; the chat message shows it as a folder under
     * resourcepacks/.
     */
    public static final String DEFAULT_PACK_NAME = "TsAssembly Export";

    /**
     * Accepted forms: "export <block>" gives COMPOSITE with the default name. "export <block>
     * composite [name]" and "export <block> full [name]" pick the mode. "export <block> <name>"
     * gives COMPOSITE with that name. Brigadier prefers a matching literal over an argument, so a
     * bare word "full" or "composite" is always read as the mode and never as a pack name.
     * StringArgumentType.string() takes one word or a quoted string, so a name with spaces needs
     * quotes: export minecraft:glass full "My Pack" gives FULL with "My Pack".
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context) {
        dispatcher.register(Commands.literal("tsassembly")
                .then(Commands.literal("export")
                        .then(Commands.argument("block", BlockStateArgument.block(context))
                                .executes(ctx -> executeExport(
                                        BlockStateArgument.getBlock(ctx, "block").getState(),
                                        TsAssemblyPackExporter.ExportMode.COMPOSITE,
                                        DEFAULT_PACK_NAME))
                                .then(Commands.literal("composite")
                                        .executes(ctx -> executeExport(
                                                BlockStateArgument.getBlock(ctx, "block").getState(),
                                                TsAssemblyPackExporter.ExportMode.COMPOSITE,
                                                DEFAULT_PACK_NAME))
                                        .then(Commands.argument("pack_name", StringArgumentType.string())
                                                .executes(ctx -> executeExport(
                                                        BlockStateArgument.getBlock(ctx, "block").getState(),
                                                        TsAssemblyPackExporter.ExportMode.COMPOSITE,
                                                        StringArgumentType.getString(ctx, "pack_name")))))
                                .then(Commands.literal("full")
                                        .executes(ctx -> executeExport(
                                                BlockStateArgument.getBlock(ctx, "block").getState(),
                                                TsAssemblyPackExporter.ExportMode.FULL,
                                                DEFAULT_PACK_NAME))
                                        .then(Commands.argument("pack_name", StringArgumentType.string())
                                                .executes(ctx -> executeExport(
                                                        BlockStateArgument.getBlock(ctx, "block").getState(),
                                                        TsAssemblyPackExporter.ExportMode.FULL,
                                                        StringArgumentType.getString(ctx, "pack_name")))))
                                .then(Commands.argument("pack_name", StringArgumentType.string())
                                        .executes(ctx -> executeExport(
                                                BlockStateArgument.getBlock(ctx, "block").getState(),
                                                TsAssemblyPackExporter.ExportMode.COMPOSITE,
                                                StringArgumentType.getString(ctx, "pack_name")))))));
    }

    /**
     * Runs the export and reports the count it returns as the number of rule template sets
     * written. It returns 1 on success and 0 when any Exception escapes. In the failure case the
     * exception message goes to chat and the stack trace is printed. Chat messages are sent only
     * when a local player exists, so nothing is shown while no player is loaded, but the return
     * code is still produced.
     */
    private static int executeExport(BlockState state, TsAssemblyPackExporter.ExportMode mode, String packName) {
        Minecraft mc = Minecraft.getInstance();
        try {
            // Every failure of the exporter, checked or unchecked, is caught below rather than
            // propagating to the command dispatcher.
            int count = TsAssemblyPackExporter.export(state, mode, packName);
            if (mc.player != null) {
                mc.player.sendSystemMessage(Component.literal(
                        "§a[Assembly] 成功為 " + state.getBlock().getName().getString()
                                + " 匯出 " + count + " 組 " + mode.name() + " 規則模板至: resourcepacks/" + packName));
            }
            // Brigadier treats the returned int as the command result; 1 signals success.
            return 1;
        } catch (Exception e) {
            if (mc.player != null) {
                mc.player.sendSystemMessage(Component.literal(
                        "§c[TsAssembly] 匯出失敗: " + e.getMessage()));
            }
            e.printStackTrace();
            // 0 signals failure to the dispatcher after the error has been reported.
            return 0;
        }
    }
}
