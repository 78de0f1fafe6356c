// Stand-in for Minecraft's player Inventory: a count of crafting ingredients and the items crafted.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class Inventory {
    public int ingredients;
    public final List<ResourceLocation> crafted = new ArrayList<>();
}
