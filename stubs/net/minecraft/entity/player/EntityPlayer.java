// Stand-in for Minecraft 1.12.2: a player: inventory, held item, dropped items, and the messages sent to it (printed as [NAME] text).
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class EntityPlayer extends Entity {
    public final InventoryPlayer field_71071_by = new InventoryPlayer();
    public final List<String> messages = new CopyOnWriteArrayList<>();

    public EntityPlayer(World world, GameProfile profile) {
        super(world, profile.getName(), profile.getId());
    }

    public ItemStack func_184614_ca() { return field_71071_by.func_70448_g(); }

    public EntityItem func_71019_a(ItemStack stack, boolean traceItem) {
        return func_146097_a(stack, false, traceItem);
    }

    /**
     * An empty stack is still dropped here, where Minecraft returns null. The item also lacks
     * Minecraft's eye-height offset and throw motion.
     */
    public EntityItem func_146097_a(ItemStack stack, boolean dropAround, boolean traceItem) {
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u, field_70161_v, stack);
        field_70170_p.func_72838_d(item);
        System.out.println(func_70005_c_() + " dropped " + stack);
        return item;
    }

    /**
     * Always true; Minecraft checks the player's skin-part settings.
     */
    public boolean func_175148_a(EnumPlayerModelParts part) { return true; }

    @Override
    public void func_145747_a(ITextComponent component) {
        messages.add(component.func_150260_c());
        System.out.println("[" + func_70005_c_() + "] " + component.func_150260_c().replaceAll("\u00a7.", ""));
    }
}
