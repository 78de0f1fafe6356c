/*
 * Keeps a printer's Forge Energy as one counter. receiveEnergy and extractEnergy size each
 * transfer by the room left or the amount stored, and by both per-call limits. Unless simulating,
 * they commit it through setEnergy, which clamps to 0..capacity and notifies the printer only when
 * the amount really changes.
 */
package com.calneno.pbprinterpower.capability;

import mod.pbj.block.entity.PrinterBlockEntity;

import net.minecraftforge.energy.IEnergyStorage;

/**
 * The printer's energy store. Every change of the stored amount marks the printer changed, so the
 * world saves it.
 */
public class TrackedEnergyStorage implements IEnergyStorage {

    private final PrinterBlockEntity printer;
    private final int capacity;
    private final int maxReceive;
    private final int maxExtract;
    private int energy;

    public TrackedEnergyStorage(PrinterBlockEntity printer, int capacity, int maxReceive, int maxExtract) {
        this.printer = printer;
        this.capacity = capacity;
        this.maxReceive = maxReceive;
        this.maxExtract = maxExtract;
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate) {
        if (!canReceive()) return 0;
        // With capacity 15000, 0 stored and a 10000 limit, an offer of 12000 takes 10000, and the
        // next offer takes only the 5000 of room left.
        int received = Math.min(capacity - energy, Math.min(this.maxReceive, maxReceive));
        if (!simulate) setEnergy(energy + received);
        return received;
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate) {
        if (!canExtract()) return 0;
        int extracted = Math.min(energy, Math.min(this.maxExtract, maxExtract));
        if (!simulate) setEnergy(energy - extracted);
        return extracted;
    }

    /** Sets the stored amount, kept within 0..capacity. */
    public void setEnergy(int energy) {
        int clamped = Math.max(0, Math.min(capacity, energy));
        // Skipping equal values keeps no-op writes from marking the printer, such as clamping -5
        // to 0 when the store is already empty.
        if (clamped == this.energy) return;
        this.energy = clamped;
        printer.m_6596_();
    }

    @Override
    public int getEnergyStored() {
        return energy;
    }

    @Override
    public int getMaxEnergyStored() {
        return capacity;
    }

    @Override
    public boolean canExtract() {
        return maxExtract > 0;
    }

    @Override
    public boolean canReceive() {
        return maxReceive > 0;
    }
}
