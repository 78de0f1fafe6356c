// Stand-in for the weapon-printer mod's recipe: its crafting time and how many ingredients it takes from the player.
package mod.pbj.crafting;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class PointBlankRecipe {
    public static final Map<ResourceLocation, PointBlankRecipe> RECIPES = new HashMap<>();
    public final ResourceLocation id;
    public final long craftingTimeMillis;
    public final int ingredients;

    public PointBlankRecipe(ResourceLocation id, long craftingTimeMillis, int ingredients) {
        this.id = id;
        this.craftingTimeMillis = craftingTimeMillis;
        this.ingredients = ingredients;
    }

    public void removeIngredients(Player player) { player.inventory.ingredients -= ingredients; }
}
