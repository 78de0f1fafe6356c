// Stand-in for the weapon-printer mod's PrinterBlockEntity: a craft starts in tryCrafting and is completed by serverTick once the recipe's time has passed.
package mod.pbj.block.entity;

import mod.pbj.crafting.PointBlankRecipe;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * A craft starts in tryCrafting only when IDLE; serverTick ends it after craftingTimeMillis and
 * copies the state ordinal into slot 0.
 */
public class PrinterBlockEntity extends BlockEntity {
    public enum State { IDLE, CRAFTING }

    public interface CraftingEventHandler {
        void onCraftingFailed(Player player, ItemStack stack, Exception reason);
    }

    private State state = State.IDLE;
    private long craftingStartTime;
    private Player craftingPlayer;
    private PointBlankRecipe craftingRecipe;
    private CraftingEventHandler craftingEventHandler;
    /** The printer's own two data slots; slot 0 is its state. */
    public final SimpleContainerData dataAccess = new SimpleContainerData(2);

    /**
     * Takes only a Level; Minecraft's BlockEntity takes a type, position and block state.
     */
    public PrinterBlockEntity(Level level) { super(level); }

    public State getState() { return state; }

    public boolean tryCrafting(Player player, ResourceLocation recipeId, CraftingEventHandler handler) {
        PointBlankRecipe recipe = PointBlankRecipe.RECIPES.get(recipeId);
        if (state != State.IDLE || recipe == null) return false;
        state = State.CRAFTING;
        craftingStartTime = System.currentTimeMillis();
        craftingPlayer = player;
        craftingRecipe = recipe;
        craftingEventHandler = handler;
        return true;
    }

    public void serverTick() {
        if (state == State.CRAFTING) {
            if (System.currentTimeMillis() - craftingStartTime >= craftingRecipe.craftingTimeMillis) {
                state = State.IDLE;
                createCraftingItem();
            }
        }
        dataAccess.m_8050_(0, state.ordinal());
    }

    private void createCraftingItem() {
        craftingRecipe.removeIngredients(craftingPlayer);
        craftingPlayer.inventory.crafted.add(craftingRecipe.id);
    }
}
