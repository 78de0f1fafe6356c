/*
 * Supplies the energy capability for one printer and saves its charge with the block entity. The
 * constructor reads the config once and builds a TrackedEnergyStorage. getCapability hands out
 * that same storage through a cached LazyOptional. The two NBT methods write and restore only the
 * stored amount, so capacity and rates come from the config at construction.
 */
package com.calneno.pbprinterpower.capability;

import com.calneno.pbprinterpower.config.PBPrinterPowerConfig;

import mod.pbj.block.entity.PrinterBlockEntity;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PrinterEnergyProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {

    private static final String NBT_KEY = "Energy";
    private final TrackedEnergyStorage storage;
    private final LazyOptional<IEnergyStorage> optional;

    public PrinterEnergyProvider(PrinterBlockEntity printer) {
        // The larger of the per-craft and per-tick costs sets a floor for both transfer rates, so
        // a single transfer is never capped below the largest configured cost; e.g. max_receive
        // 5000 with fe_per_craft 10000 gives rx 10000.
        int maxCost = Math.max(PBPrinterPowerConfig.FE_PER_CRAFT.get(), PBPrinterPowerConfig.FE_PER_TICK.get());
        int rx = Math.max(PBPrinterPowerConfig.PRINTER_MAX_RECEIVE.get(), maxCost);
        int tx = Math.max(PBPrinterPowerConfig.PRINTER_MAX_EXTRACT.get(), maxCost);

        this.storage = new TrackedEnergyStorage(printer, PBPrinterPowerConfig.PRINTER_CAPACITY.get(), rx, tx);
        this.optional = LazyOptional.of(() -> storage);
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The side is ignored, so every face exposes the same storage; other capabilities get an
        // empty optional.
        return (cap == ForgeCapabilities.ENERGY) ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_(NBT_KEY, storage.getEnergyStored());
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Restoring is guarded by a check on the Energy key, so a tag that fails it leaves the
        // storage untouched.
        if (nbt.m_128441_(NBT_KEY)) storage.setEnergy(nbt.m_128451_(NBT_KEY));
    }
}
