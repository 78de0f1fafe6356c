/*
 * Defines the server config under the weapon_printer section: printer capacity, transfer limits,
 * craft and tick costs, the minimum charge to start, and whether a low-power message appears. The
 * static block builds every value on one builder and then SPEC, which PBPrinterPower registers as
 * a SERVER config. PrinterEnergyProvider reads its values through get() each time it is
 * constructed.
 */
package com.calneno.pbprinterpower.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class PBPrinterPowerConfig {
    public static final ForgeConfigSpec SPEC;

    // Capability params
    public static final ForgeConfigSpec.IntValue PRINTER_CAPACITY;
    public static final ForgeConfigSpec.IntValue PRINTER_MAX_RECEIVE;
    public static final ForgeConfigSpec.IntValue PRINTER_MAX_EXTRACT;

    public static final ForgeConfigSpec.IntValue FE_PER_CRAFT; // charge ONCE per craft
    public static final ForgeConfigSpec.IntValue FE_PER_TICK;  // LEGACY fallback
    public static final ForgeConfigSpec.IntValue MIN_START_FE;
    public static final ForgeConfigSpec.BooleanValue SHOW_ACTIONBAR_MESSAGE;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        b.push("weapon_printer");

        // Every integer value accepts 0 up to Integer.MAX_VALUE; PrinterEnergyProvider raises the
        // receive and extract limits to the larger of the two costs, so they never fall below
        // either.
        PRINTER_CAPACITY = b.comment("Forge Energy capacity added to each PointBlank Weapon Printer")
                .defineInRange("capacity", 50_000, 0, Integer.MAX_VALUE);

        PRINTER_MAX_RECEIVE = b.comment("Max FE/t the printer can accept from cables")
                .defineInRange("max_receive", 10_000, 0, Integer.MAX_VALUE);

        PRINTER_MAX_EXTRACT = b.comment("Max FE/t that can be extracted (used internally by this mod)")
                .defineInRange("max_extract", 10_000, 0, Integer.MAX_VALUE);

        FE_PER_CRAFT = b.comment("Fixed FE cost charged once for each craft (recommended). If > 0, fe_per_tick is ignored.")
                .defineInRange("fe_per_craft", 10_000, 0, Integer.MAX_VALUE);

        FE_PER_TICK = b.comment("LEGACY: FE consumed each server tick while the printer is actively crafting (ignored if fe_per_craft > 0)")
                .defineInRange("fe_per_tick", 0, 0, Integer.MAX_VALUE);

        MIN_START_FE = b.comment("Minimum stored FE required to start crafting (set 0 to allow starting at 0 and then stalling)")
                .defineInRange("min_start_fe", 10_000, 0, Integer.MAX_VALUE);

        SHOW_ACTIONBAR_MESSAGE = b.comment("If true, show an actionbar message when crafting is blocked due to low power")
                .define("show_actionbar_message", true);

        // pop closes the section before build, so all keys live under weapon_printer.
        b.pop();
        SPEC = b.build();
    }
}
