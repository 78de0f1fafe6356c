// Stand-in for Minecraft's AbstractContainerMenu: keeps the data slots it registers and copies them to the client's menu, as the game's sync does.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractContainerMenu {
    private final List<ContainerData> dataSlots = new ArrayList<>();

    protected void m_38884_(ContainerData data) { dataSlots.add(data); }

    public void syncTo(AbstractContainerMenu client) {
        for (int d = 0; d < dataSlots.size(); d++) {
            ContainerData from = dataSlots.get(d);
            for (int i = 0; i < from.m_6499_(); i++) client.dataSlots.get(d).m_8050_(i, from.m_6413_(i));
        }
    }
}
