// Stand-in for Minecraft's SimpleContainerData: plain int slots.
package net.minecraft.world.inventory;

/**
 * Backs each slot with one int, zero until set.
 */
public class SimpleContainerData implements ContainerData {
    private final int[] slots;

    public SimpleContainerData(int count) { slots = new int[count]; }

    @Override public int m_6413_(int index) { return slots[index]; }
    @Override public void m_8050_(int index, int value) { slots[index] = value; }
    @Override public int m_6499_() { return slots.length; }
}
