// Stand-in for Minecraft's equipment slots.
package net.minecraft.world.entity;

import java.util.Locale;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD, BODY;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
