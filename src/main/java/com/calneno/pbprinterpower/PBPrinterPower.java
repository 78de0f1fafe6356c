/*
 * Adds a Forge Energy store to every PrinterBlockEntity and registers the server config that sizes
 * it. The constructor registers the config spec and subscribes this instance to the Forge event
 * bus, which is what lets the capability handler below run. Other block entities pass through
 * untouched.
 */
package com.calneno.pbprinterpower;

import com.calneno.pbprinterpower.capability.PrinterEnergyProvider;
import com.calneno.pbprinterpower.config.PBPrinterPowerConfig;

import mod.pbj.block.entity.PrinterBlockEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(PBPrinterPower.MODID)
@SuppressWarnings("removal")
public class PBPrinterPower {

    public static final String MODID = "pbprinterpower";

    public PBPrinterPower() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, PBPrinterPowerConfig.SPEC);
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onAttachCapabilitiesBlockEntity(AttachCapabilitiesEvent<BlockEntity> event) {
        BlockEntity be = event.getObject();
        if (be instanceof PrinterBlockEntity printer) {
            // The key is pbprinterpower:energy, and each printer gets a fresh provider, so
            // printers never share one buffer.
            event.addCapability(new ResourceLocation(MODID, "energy"), new PrinterEnergyProvider(printer));
        }
    }
}
