// The example host program: plays the game's part around the mod and prints each step.
package host;

import com.calneno.pbprinterpower.PBPrinterPower;
import com.calneno.pbprinterpower.common.menu.EnergyDataMenu;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import mod.pbj.block.entity.PrinterBlockEntity;
import mod.pbj.client.gui.CraftingScreen;
import mod.pbj.crafting.PointBlankRecipe;
import mod.pbj.inventory.CraftingContainerMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;

public final class Example {
    public static void main(String[] args) throws Exception {
        Host.constructMod(PBPrinterPower.class);
        Host.loadServerConfig(Path.of(args[0]));
        Level level = new Level(false);
        Player player = new Player(level);
        player.inventory.ingredients = 3;
        ResourceLocation rifle = new ResourceLocation("example", "rifle");
        PointBlankRecipe.RECIPES.put(rifle, new PointBlankRecipe(rifle, 500, 1));
        PrinterBlockEntity printer = new PrinterBlockEntity(level);
        IEnergyStorage cable = printer.getCapability(ForgeCapabilities.ENERGY, Direction.NORTH).orElse(null);

        tryCrafting(printer, player, rifle);
        int offered = Integer.parseInt(args[1]), accepted = 0;
        for (int got; accepted < offered && (got = cable.receiveEnergy(offered - accepted, false)) > 0; ) accepted += got;
        System.out.println("a cable on the north side offered " + offered + " FE, the printer accepted " + accepted);
        tryCrafting(printer, player, rifle);

        int ticks = 0;
        // Calls serverTick from this loop at the game's 20 ticks a second, but gives up after 100
        // ticks even if the craft is still held.
        for (String last = ""; printer.getState() == PrinterBlockEntity.State.CRAFTING && ticks < 100; ticks++, Thread.sleep(50)) {
            printer.serverTick();
            String now = cable.getEnergyStored() + " FE, " + printer.getState();
            if (!now.equals(last)) System.out.println("tick " + ticks + ": " + (last = now));
        }
        System.out.println("after " + ticks + " ticks: " + printer.getState() + ", ingredients left " + player.inventory.ingredients
                + ", crafted " + player.inventory.crafted);

        PrinterBlockEntity reloaded = new PrinterBlockEntity(level);
        reloaded.loadCaps(printer.saveCaps());
        System.out.println("saved, then loaded into a new printer: " + stored(reloaded) + " FE");

        // Here syncTo copies the data slots directly, where the game sends each changed slot to
        // the client in a packet.
        CraftingContainerMenu client = new CraftingContainerMenu(1, new Player(new Level(true)).inventory, null, new SimpleContainerData(2));
        new CraftingContainerMenu(1, player.inventory, printer, printer.dataAccess).syncTo(client);
        EnergyDataMenu energy = (EnergyDataMenu) client;
        System.out.println("client menu after sync: energyStored " + energy.energyStored() + ", energyCapacity " + energy.energyCapacity());

        CraftingScreen screen = new CraftingScreen(client);
        screen.init(320, 240);
        GuiGraphics graphics = new GuiGraphics(new BufferedImage(320, 240, BufferedImage.TYPE_INT_ARGB));
        screen.m_88315_(graphics, 30, 120, 0f);
        File png = new File("target/printer-screen.png");
        ImageIO.write(graphics.image, "png", png);
        System.out.println("the screen drew " + graphics.texts + " with the mouse over the panel: " + png.getAbsolutePath());
    }

    private static int stored(PrinterBlockEntity printer) {
        return printer.getCapability(ForgeCapabilities.ENERGY).orElse(null).getEnergyStored();
    }

    private static void tryCrafting(PrinterBlockEntity printer, Player player, ResourceLocation recipe) {
        player.actionbar = null;
        boolean started = printer.tryCrafting(player, recipe, (p, stack, e) -> System.out.println("craft failed: " + e.getMessage()));
        System.out.println("tryCrafting with " + stored(printer) + " FE: " + started
                + (player.actionbar == null ? "" : ", actionbar: " + player.actionbar.text));
    }
}
