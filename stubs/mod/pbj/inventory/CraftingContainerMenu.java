// Stand-in for the weapon-printer mod's CraftingContainerMenu: keeps its container data and registers it as data slots.
package mod.pbj.inventory;

import mod.pbj.block.entity.PrinterBlockEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;

public class CraftingContainerMenu extends AbstractContainerMenu {
    private final ContainerData containerData;

    public CraftingContainerMenu(int containerId, Inventory inventory, PrinterBlockEntity printer, ContainerData containerData) {
        this.containerData = containerData;
        m_38884_(containerData);
    }
}
