/*
 * Extends a printer menu's synced data with two extra slots for stored energy and capacity, four
 * slots in total. Indices below the delegate's own count go to the delegate. Indices 2 and 3
 * beyond that are read live from the printer's energy capability when a printer is given, and
 * otherwise from the values last written into this object.
 */
package com.calneno.pbprinterpower.common.menu;

import mod.pbj.block.entity.PrinterBlockEntity;

import net.minecraft.world.inventory.ContainerData;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;

import org.jetbrains.annotations.Nullable;

public final class EnergyContainerData implements ContainerData {

    public static final int ENERGY_STORED_INDEX = 2;
    public static final int ENERGY_CAPACITY_INDEX = 3;

    private final ContainerData delegate;
    @Nullable
    private final PrinterBlockEntity printer;

    private int clientStored = 0;
    private int clientCapacity = 1;

    public EnergyContainerData(ContainerData delegate, @Nullable PrinterBlockEntity printer) {
        this.delegate = delegate;
        this.printer = printer;
    }

    @Override
    public int m_6413_(int index) {
        // Negative indices read as 0, and the setter drops them.
        if (index < 0) return 0;

        // Forward original vanilla/PBJ ranges
        if (index < delegate.m_6499_()) {
            return delegate.m_6413_(index);
        }

        // Our extra indices (server authoritative, client synced)
        return switch (index) {
            case ENERGY_STORED_INDEX -> readStored();
            case ENERGY_CAPACITY_INDEX -> readCapacity();
            default -> 0;
        };
    }

    @Override
    public void m_8050_(int index, int value) {
        if (index < 0) return;

        if (index < delegate.m_6499_()) {
            delegate.m_8050_(index, value);
            return;
        }

        if (index == ENERGY_STORED_INDEX) {
            clientStored = value;
        } else if (index == ENERGY_CAPACITY_INDEX) {
            // Capacity is floored at 1 here just as in readCapacity, so a reader never sees 0.
            clientCapacity = Math.max(1, value);
        }
    }

    @Override
    public int m_6499_() {
        return 4;
    }

    private int readStored() {
        if (printer != null) {
            // A printer without the energy capability reads as 0 stored and 1 capacity.
            return printer.getCapability(ForgeCapabilities.ENERGY)
                    .map(IEnergyStorage::getEnergyStored)
                    .orElse(0);
        }
        return clientStored;
    }

    private int readCapacity() {
        if (printer != null) {
            int cap = printer.getCapability(ForgeCapabilities.ENERGY)
                    .map(IEnergyStorage::getMaxEnergyStored)
                    .orElse(1);
            return Math.max(1, cap);
        }
        return Math.max(1, clientCapacity);
    }
}
