/*
 * Checks the add-on end to end against the stub game. A static block constructs the mod and
 * registers one rifle recipe, and tests that depend on settings rewrite the server config through
 * config() first, since those values are shared and JUnit promises no test order. Crafting tests
 * start a craft with tryCrafting, finish or hold it with one serverTick, then read the energy
 * capability, actionbar, inventory and getState. Menu and screen tests sync a server menu into a
 * client one and render CraftingScreen into an image.
 */
package com.calneno.pbprinterpower;

import static net.minecraftforge.common.capabilities.ForgeCapabilities.ENERGY;
import static org.junit.jupiter.api.Assertions.*;

import com.calneno.pbprinterpower.capability.TrackedEnergyStorage;
import com.calneno.pbprinterpower.client.gui.EnergyFormat;
import com.calneno.pbprinterpower.common.menu.EnergyContainerData;
import com.calneno.pbprinterpower.common.menu.EnergyDataMenu;
import com.calneno.pbprinterpower.config.PBPrinterPowerConfig;
import com.calneno.pbprinterpower.mixin.AbstractContainerScreenAccessor;
import host.Host;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;
import mod.pbj.block.entity.PrinterBlockEntity.State;
import mod.pbj.block.entity.PrinterBlockEntity;
import mod.pbj.client.gui.CraftingScreen;
import mod.pbj.crafting.PointBlankRecipe;
import mod.pbj.inventory.CraftingContainerMenu;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;

/**
 * One test a job of the mod, then the rules they rest on. The mod is joined as the host does:
 * constructed once, its server config loaded from a file per test, its mixins applied by the launcher.
 */
class PrinterPowerTest {
    static final Level SERVER = new Level(false);
    static final ResourceLocation RIFLE = new ResourceLocation("example", "rifle");

    static {
        try {
            Host.constructMod(PBPrinterPower.class);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        // Crafts of this recipe complete on the first serverTick after they start, which the
        // charging and drain tests rely on.
        PointBlankRecipe.RECIPES.put(RIFLE, new PointBlankRecipe(RIFLE, 0, 1));
    }

    /**
     * Each call replaces the whole server config, so keys left out read their defaults
     * (fe_per_craft 10000 and capacity 50000 in these tests) rather than values left by earlier
     * tests.
     */
    static void config(String... lines) throws IOException {
        Path file = Files.createTempFile("pbprinterpower-server", ".toml");
        Files.writeString(file, "[weapon_printer]\n" + String.join("\n", lines) + "\n");
        Host.loadServerConfig(file);
    }

    static IEnergyStorage energy(PrinterBlockEntity printer) {
        return printer.getCapability(ENERGY).orElse(null);
    }

    /**
     * Goes through setEnergy rather than receiveEnergy, so the per-call transfer limit does not
     * cap the preset charge.
     */
    static PrinterBlockEntity printer(int fe) {
        PrinterBlockEntity printer = new PrinterBlockEntity(SERVER);
        ((TrackedEnergyStorage) energy(printer)).setEnergy(fe);
        return printer;
    }

    static Player player() {
        Player player = new Player(SERVER);
        player.inventory.ingredients = 1;
        return player;
    }

    @Test
    void loadRegistersConfigAndAppliesMixins() {
        // The spec must be registered as the server config, and the mixins must have added both
        // interfaces to the game and printer classes.
        assertSame(PBPrinterPowerConfig.SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.SERVER));
        assertTrue(EnergyDataMenu.class.isAssignableFrom(CraftingContainerMenu.class));
        assertTrue(AbstractContainerScreenAccessor.class.isAssignableFrom(AbstractContainerScreen.class));
    }

    @Test
    void everyPrinterHasOneStorageOnEverySide() throws Exception {
        config();
        PrinterBlockEntity printer = new PrinterBlockEntity(SERVER);
        IEnergyStorage storage = energy(printer);
        // Every Direction must give the same instance, so energy fed on one side can be drawn from
        // another.
        for (Direction side : Direction.values()) assertSame(storage, printer.getCapability(ENERGY, side).orElse(null));
        assertFalse(printer.getCapability(new Capability<>()).isPresent());
        assertFalse(new BlockEntity(SERVER).getCapability(ENERGY).isPresent());
    }

    @Test
    void chargingStopsAtTheLimitsAndCapacity() throws Exception {
        config("capacity = 15000");
        IEnergyStorage storage = energy(new PrinterBlockEntity(SERVER));
        // The per-call limit is 10000 here. The first 12000 offer is cut to 10000, the second to
        // the 5000 of room left in 15000, and the 12000 extraction to 10000, which leaves 5000.
        assertEquals(10000, storage.receiveEnergy(12000, false));
        assertEquals(5000, storage.receiveEnergy(12000, false));
        assertEquals(10000, storage.extractEnergy(12000, false));
        assertEquals(5000, storage.getEnergyStored());
    }

    @Test
    void energyIsSavedAndAChangeMarksThePrinter() throws Exception {
        config();
        PrinterBlockEntity printer = new PrinterBlockEntity(SERVER);
        energy(printer).receiveEnergy(500, false);
        assertEquals(1, printer.changes);
        CompoundTag saved = printer.saveCaps();
        // The amount is saved in a compound under pbprinterpower:energy with the key Energy, and
        // loadCaps restores it into a new printer.
        assertEquals(500, saved.m_128469_("pbprinterpower:energy").m_128451_("Energy"));
        PrinterBlockEntity loaded = new PrinterBlockEntity(SERVER);
        loaded.loadCaps(saved);
        assertEquals(500, energy(loaded).getEnergyStored());
    }

    @Test
    void serverConfigFileSetsTheValues() throws Exception {
        config("capacity = 1234");
        assertEquals(1234, energy(new PrinterBlockEntity(SERVER)).getMaxEnergyStored());
        assertEquals(10000, PBPrinterPowerConfig.FE_PER_CRAFT.get());
    }

    @Test
    void startIsRefusedWithoutEnoughEnergy() throws Exception {
        config();
        Player player = player();
        // 9999 is one short of the default 10000 cost, so the start is refused with a red
        // stored/required message. Exactly 10000 passes, so the check is stored >= required.
        assertFalse(printer(9999).tryCrafting(player, RIFLE, null));
        assertEquals("Weapon Printer needs power (9999/10000 FE)", player.actionbar.text);
        assertEquals(ChatFormatting.RED, player.actionbar.color);
        assertTrue(printer(10000).tryCrafting(player, RIFLE, null));
    }

    @Test
    void completedCraftIsChargedOrCancelledKeepingIngredients() throws Exception {
        // min_start_fe 0 still leaves the 10000 fe_per_craft default as the start threshold, since
        // the larger of the two applies.
        config("min_start_fe = 0");
        Player player = player();
        PrinterBlockEntity printer = printer(25000);
        assertTrue(printer.tryCrafting(player, RIFLE, null));
        // The craft completes on this tick: the 10000 cost is taken from 25000, leaving 15000, and
        // the ingredient is used.
        printer.serverTick();
        assertEquals(15000, energy(printer).getEnergyStored());
        assertEquals(0, player.inventory.ingredients);

        List<Object> failed = new ArrayList<>();
        player.inventory.ingredients = 1;
        assertTrue(printer.tryCrafting(player, RIFLE, (p, stack, e) -> failed.addAll(List.of(p, stack, e.getMessage()))));
        // Draining leaves 5000, below the 10000 cost, so completion is cancelled: the handler is
        // called, ingredient and energy stay, and the printer returns to IDLE.
        energy(printer).extractEnergy(10000, false);
        printer.serverTick();
        assertEquals(List.of(player, ItemStack.f_41583_, "Not enough FE to complete craft"), failed);
        assertEquals("Weapon Printer needs power (5000/10000 FE)", player.actionbar.text);
        assertEquals(1, player.inventory.ingredients);
        assertEquals(5000, energy(printer).getEnergyStored());
        assertEquals(State.IDLE, printer.getState());
    }

    @Test
    void perTickDrainWhileCraftingHoldsWhenShort() throws Exception {
        // With fe_per_craft 0 the printer draws fe_per_tick instead, and only while crafting, as
        // the idle printer's unchanged 1500 shows.
        config("fe_per_craft = 0", "fe_per_tick = 1000", "min_start_fe = 0");
        PrinterBlockEntity idle = printer(1500);
        idle.serverTick();
        assertEquals(1500, energy(idle).getEnergyStored());
        PrinterBlockEntity drained = printer(1500);
        drained.tryCrafting(player(), RIFLE, null);
        drained.serverTick();
        assertEquals(500, energy(drained).getEnergyStored());
        assertEquals(State.IDLE, drained.getState());
        // 1500 covered one 1000 drain and the craft completed, but 500 cannot, so nothing is drawn
        // and the craft stays CRAFTING though its time has passed.
        PrinterBlockEntity held = printer(500);
        held.tryCrafting(player(), RIFLE, null);
        held.serverTick();
        assertEquals(500, energy(held).getEnergyStored());
        assertEquals(State.CRAFTING, held.getState());
    }

    @Test
    void menuCarriesEnergyToTheClient() throws Exception {
        config();
        PrinterBlockEntity printer = printer(20000);
        // The client menu starts from blank slots and learns the energy values only through
        // syncTo.
        CraftingContainerMenu server = new CraftingContainerMenu(1, player().inventory, printer, printer.dataAccess);
        CraftingContainerMenu client = clientMenu();
        server.syncTo(client);
        assertEquals(20000, ((EnergyDataMenu) client).energyStored());
        assertEquals(50000, ((EnergyDataMenu) client).energyCapacity());
        energy(printer).extractEnergy(5000, false);
        // The server menu shows 15000 at once without another sync, so it reads the storage rather
        // than a copy.
        assertEquals(15000, ((EnergyDataMenu) server).energyStored());
    }

    @Test
    void panelShowsStoredCapacityAndBar() throws Exception {
        GuiGraphics g = render(100, 0);
        assertEquals(List.of("20k FE", "50k max"), g.texts);
        // Panel x 10..61, y 55..196; bar x 30..41, y 85..188, 42 of 104 rows green.
        assertEquals(0xFF0A0A0A, g.image.getRGB(10, 196));
        assertEquals(0, g.image.getRGB(10, 197));
        // 20000 of 50000 over the 104 bar rows is 41.6, drawn as 42 green rows, 147 to 188; row
        // 146 above them is not green.
        assertEquals(0xFF00FF00, g.image.getRGB(35, 188));
        assertEquals(0xFF00FF00, g.image.getRGB(35, 147));
        assertNotEquals(0xFF00FF00, g.image.getRGB(35, 146));
    }

    @Test
    void tooltipOverThePanelOnly() throws Exception {
        // The tooltip gives exact numbers and the panel edges are inclusive: corner (10, 55) shows
        // it, while x 62 and y 197, one past the edges, do not.
        assertEquals("20000 / 50000 FE", render(10, 55).texts.get(2));
        assertEquals(2, render(62, 100).texts.size());
        assertEquals(2, render(30, 197).texts.size());
    }

    @Test
    void containerDataFromSuppliers() {
        ContainerData data = EnergyDataMenu.containerDataFrom(() -> 5, () -> 9);
        data.m_8050_(0, 1);
        // After m_8050_, m_6413_ still gives the suppliers' 5 and 9, and m_6499_ gives 2.
        assertEquals(List.of(5, 9, 2), List.of(data.m_6413_(0), data.m_6413_(1), data.m_6499_()));
    }

    @Test
    void energyFormatBandsRoundingAndWholeNumbers() {
        // 950 stays plain below 1000, and 1000 and 2000 have no decimal. 1460 rounds to 1.5k, and
        // 999_900 stays in the k band. 2_340_000 gives 2.3M and Integer.MAX_VALUE gives 2.1B.
        assertEquals(List.of("950", "1k", "1.5k", "2k", "999.9k", "2.3M", "1B", "2.1B"),
                IntStream.of(950, 1000, 1460, 2000, 999_900, 2_340_000, 1_000_000_000, Integer.MAX_VALUE)
                        .mapToObj(EnergyFormat::compact).toList());
    }

    @Test
    void containerDataForwardsBelowDelegateAndKeepsEnergySlotsOnClient() {
        SimpleContainerData delegate = new SimpleContainerData(2);
        EnergyContainerData data = new EnergyContainerData(delegate, null);
        data.m_8050_(1, 7);
        data.m_8050_(-1, 9);
        data.m_8050_(2, 42);
        data.m_8050_(3, 0);
        assertEquals(7, delegate.m_6413_(1));
        // The write at index 1 reaches the 2-slot delegate; the wrapper reports 4 slots and gives
        // 0 for the out-of-range indexes -1 and 4.
        assertEquals(List.of(0, 7, 42, 1, 0, 4), List.of(data.m_6413_(-1), data.m_6413_(1), data.m_6413_(2), data.m_6413_(3),
                data.m_6413_(4), data.m_6499_()));
    }

    @Test
    void startGateUsesTheLargerThresholdAndIsOffWhenBothAreZero() throws Exception {
        config("min_start_fe = 1000", "fe_per_craft = 5000");
        Player player = player();
        // The threshold is the larger setting: 4999 is refused against max(1000, 5000) = 5000,
        // 5999 against max(6000, 5000) = 6000, and with both 0 an empty printer starts.
        assertFalse(printer(4999).tryCrafting(player, RIFLE, null));
        assertEquals("Weapon Printer needs power (4999/5000 FE)", player.actionbar.text);
        config("min_start_fe = 6000", "fe_per_craft = 5000");
        assertFalse(printer(5999).tryCrafting(player, RIFLE, null));
        config("min_start_fe = 0", "fe_per_craft = 0");
        assertTrue(printer(0).tryCrafting(player, RIFLE, null));
    }

    @Test
    void perCraftCostTurnsThePerTickDrainOff() throws Exception {
        config("fe_per_craft = 100", "fe_per_tick = 1000", "min_start_fe = 0");
        PrinterBlockEntity printer = printer(1500);
        printer.tryCrafting(player(), RIFLE, null);
        printer.serverTick();
        // A nonzero per-craft cost turns the 1000 per tick drain off, so only 100 is taken at
        // completion: 1500 - 100 = 1400.
        assertEquals(1400, energy(printer).getEnergyStored());
    }

    @Test
    void noMessageWhenTurnedOffOrOnTheClient() throws Exception {
        config("show_actionbar_message = false");
        Player player = player();
        // The refused start and the failed completion (9999 left against 10000) both stay silent
        // when the setting is off.
        assertFalse(printer(0).tryCrafting(player, RIFLE, null));
        PrinterBlockEntity printer = printer(10000);
        assertTrue(printer.tryCrafting(player, RIFLE, (p, stack, e) -> {}));
        energy(printer).extractEnergy(1, false);
        printer.serverTick();
        assertNull(player.actionbar);
        config();
        // With defaults restored, a player in a client-side level still gets no message.
        Player client = new Player(new Level(true));
        assertFalse(printer(0).tryCrafting(client, RIFLE, null));
        assertNull(client.actionbar);
    }

    @Test
    void providerRaisesTransferLimitsToTheLargestCost() throws Exception {
        config("fe_per_craft = 25000", "fe_per_tick = 20000");
        IEnergyStorage storage = energy(printer(0));
        // The limits rise to the larger of fe_per_craft and fe_per_tick, 25000. Within the 50000
        // capacity, each 30000 request therefore moves 25000.
        assertEquals(25000, storage.receiveEnergy(30000, false));
        assertEquals(25000, storage.extractEnergy(30000, false));
    }

    @Test
    void trackedStorageLimitsSimulateAndMarksChanges() throws Exception {
        config();
        PrinterBlockEntity printer = new PrinterBlockEntity(SERVER);
        TrackedEnergyStorage storage = new TrackedEnergyStorage(printer, 100, 30, 20);
        // With capacity 100 and limits 30 in, 20 out, simulating returns 30 with no mark. The real
        // receive and extract mark twice and leave 10, then 500 and -5 clamp to 100 and 0 for two
        // more marks.
        assertEquals(30, storage.receiveEnergy(50, true));
        assertEquals(0, printer.changes);
        assertEquals(30, storage.receiveEnergy(50, false));
        assertEquals(20, storage.extractEnergy(50, false));
        assertEquals(2, printer.changes);
        storage.setEnergy(500);
        assertEquals(100, storage.getEnergyStored());
        storage.setEnergy(-5);
        assertEquals(List.of(0, 4), List.of(storage.getEnergyStored(), printer.changes));
        TrackedEnergyStorage closed = new TrackedEnergyStorage(printer, 100, 0, 0);
        assertFalse(closed.canReceive() || closed.canExtract());
    }

    static CraftingContainerMenu clientMenu() {
        return new CraftingContainerMenu(1, new Player(new Level(true)).inventory, null, new SimpleContainerData(2));
    }

    /**
     * Resets the config, syncs a printer holding 20000 into a client menu and draws one 320x240
     * frame, returning the graphics for text and pixel checks.
     */
    static GuiGraphics render(int mouseX, int mouseY) throws Exception {
        config();
        PrinterBlockEntity printer = printer(20000);
        CraftingContainerMenu client = clientMenu();
        new CraftingContainerMenu(1, player().inventory, printer, printer.dataAccess).syncTo(client);
        CraftingScreen screen = new CraftingScreen(client);
        screen.init(320, 240);
        GuiGraphics g = new GuiGraphics(new BufferedImage(320, 240, BufferedImage.TYPE_INT_ARGB));
        screen.m_88315_(g, mouseX, mouseY, 0f);
        return g;
    }
}
