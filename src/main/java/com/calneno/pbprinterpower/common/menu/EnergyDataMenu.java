/*
 * Lets a menu expose its energy to EnergyPanel through two getters. containerDataFrom wraps two
 * suppliers as a two-slot ContainerData, slot 0 stored and slot 1 capacity, evaluated on every
 * read. Writes are discarded and other indices read 0.
 */
package com.calneno.pbprinterpower.common.menu;

import java.util.function.IntSupplier;

import net.minecraft.world.inventory.ContainerData;

public interface EnergyDataMenu {
    int energyStored();
    int energyCapacity();

    static ContainerData containerDataFrom(IntSupplier stored, IntSupplier capacity) {
        return new ContainerData() {
            @Override
            public int m_6413_(int index) {
                return switch (index) {
                    case 0 -> stored.getAsInt();
                    case 1 -> capacity.getAsInt();
                    default -> 0;
                };
            }

            @Override
            public void m_8050_(int index, int value) {
                // read-only: values come from the suppliers
            }

            @Override
            public int m_6499_() {
                return 2;
            }
        };
    }
}
