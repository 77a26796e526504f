// Stand-in for Minecraft's item stack.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("Air", 0, 0);

    private final String name;
    private final int maxDamage;
    private final int damage;
    public boolean unbreakable;

    public ItemStack(String name, int maxDamage, int damage) {
        this.name = name;
        this.maxDamage = maxDamage;
        this.damage = damage;
    }

    /**
     * Only EMPTY itself is empty here; Minecraft also counts air or a zero count.
     */
    public boolean isEmpty() {
        return this == EMPTY;
    }

    public boolean isDamageableItem() {
        return maxDamage > 0 && !unbreakable;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public int getDamageValue() {
        return damage;
    }

    public Component getHoverName() {
        return Component.literal(name);
    }
}
