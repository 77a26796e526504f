/*
 * Watches the durability of every item a server player has equipped and sends a colored chat
 * warning when an item drops into a lower quarter band. The tick handler counts ticks per player
 * and, once per interval, passes each equipment slot to checkDurability. That method turns
 * remaining durability into a 25, 50, 75 or 100 band and compares it with the band last warned
 * about for that player and slot. Both maps are static, so every instance shares them. Warning
 * text is written in Russian or English depending on the client's language setting.
 */
package com.branobex;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@Mod("branobex")
public class BranoBex {

    /**
     * Number of ticks counted per player between two durability checks.
     */
    private static final int CHECK_INTERVAL = 20;

    /**
     * Keyed by the player's UUID string, holding ticks counted since the last check.
     */
    private static final Map<String, Integer> tickCounters = new HashMap<>();
    /**
     * Keyed by "uuid_slotName"; a missing entry counts as 100, meaning no warning is pending for
     * that slot.
     */
    private static final Map<String, Integer> lastNotifiedThreshold = new HashMap<>();

    public BranoBex() {
        NeoForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        // Only server-side players are handled, and the client-side check is a second guard
        // against running on a client level.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.level().isClientSide()) return;

        String uuid = player.getUUID().toString();
        // On the 20th tick the counter reaches CHECK_INTERVAL, falls through and is reset to 0, so
        // checks run once per 20 ticks.
        int counter = tickCounters.getOrDefault(uuid, 0) + 1;

        if (counter < CHECK_INTERVAL) {
            tickCounters.put(uuid, counter);
            return;
        }

        tickCounters.put(uuid, 0);

        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = player.getItemBySlot(slot);
            checkDurability(player, stack, slot.getName());
        }
    }

    /**
     * Skips empty, undamageable or zero-max items, then warns only when the slot's band falls
     * below the band stored for it.
     */
    public static void checkDurability(ServerPlayer player, ItemStack stack, String slotName) {
        if (stack == null || stack.isEmpty()) return;
        if (!stack.isDamageableItem()) return;

        int maxDurability = stack.getMaxDamage();
        if (maxDurability <= 0) return;

        int remaining = maxDurability - stack.getDamageValue();
        // Example: max 250 and damage 200 give remaining 50 and percent 20.0, so the band is 25.
        double percent = (double) remaining / maxDurability * 100.0;

        String key = player.getUUID() + "_" + slotName;
        // The default of 100 makes the first drop to 75% or below send a warning.
        int lastThreshold = lastNotifiedThreshold.getOrDefault(key, 100);

        int currentThreshold;
        if (percent <= 25) {
            currentThreshold = 25;
        } else if (percent <= 50) {
            currentThreshold = 50;
        } else if (percent <= 75) {
            currentThreshold = 75;
        } else {
            currentThreshold = 100;
        }

        // A warning goes out only on a drop to a lower band; staying in the same band does not
        // repeat it.
        if (currentThreshold < lastThreshold) {
            lastNotifiedThreshold.put(key, currentThreshold);
            sendWarning(player, stack, remaining, maxDurability, percent, currentThreshold);
        }

        // Re-arm notifications once the item is back above 75%
        if (percent > 75 && lastThreshold < 100) {
            // A repair that leaves the item at or below 75% keeps the lower stored band.
            lastNotifiedThreshold.put(key, 100);
        }
    }

    private static boolean isRussian(ServerPlayer player) {
        try {
            String lang = player.clientInformation().language();
            // Any language tag starting with "ru", in any case, counts as Russian, and any
            // exception falls back to English.
            return lang != null && lang.toLowerCase().startsWith("ru");
        } catch (Exception e) {
            return false;
        }
    }

    private static void sendWarning(ServerPlayer player, ItemStack stack,
                                    int remaining, int max, double percent, int threshold) {
        boolean ru = isRussian(player);
        String itemName = stack.getHoverName().getString();
        ChatFormatting color;
        String message;

        // Band 25 uses red, 50 uses gold and 75 uses yellow; band 100 never gets here because it
        // is never below the stored band.
        if (threshold <= 25) {
            color = ChatFormatting.RED;
            if (ru) {
                String label = "\u26A0 КРИТИЧНО";
                // Formatting codes are embedded straight into the string, and %.1f%% prints the
                // percent with one decimal followed by a literal percent sign.
                message = ChatFormatting.GRAY + "[BranoBex] " + color + label + " \u00AB" + itemName + "\u00BB"
                        + ChatFormatting.GRAY + ": осталось " + color + remaining + "/" + max
                        + ChatFormatting.GRAY + String.format(" прочности (%.1f%%)", percent);
            } else {
                String label = "\u26A0 CRITICAL";
                message = ChatFormatting.GRAY + "[BranoBex] " + color + label + " \"" + itemName + "\""
                        + ChatFormatting.GRAY + ": " + color + remaining + "/" + max
                        + ChatFormatting.GRAY + String.format(" durability left (%.1f%%)", percent);
            }
        } else if (threshold <= 50) {
            color = ChatFormatting.GOLD;
            if (ru) {
                String label = "\u26A1 Внимание";
                message = ChatFormatting.GRAY + "[BranoBex] " + color + label + " \u00AB" + itemName + "\u00BB"
                        + ChatFormatting.GRAY + ": осталось " + color + remaining + "/" + max
                        + ChatFormatting.GRAY + String.format(" прочности (%.1f%%)", percent);
            } else {
                String label = "\u26A1 Warning";
                message = ChatFormatting.GRAY + "[BranoBex] " + color + label + " \"" + itemName + "\""
                        + ChatFormatting.GRAY + ": " + color + remaining + "/" + max
                        + ChatFormatting.GRAY + String.format(" durability left (%.1f%%)", percent);
            }
        } else {
            color = ChatFormatting.YELLOW;
            if (ru) {
                String label = "\u2139 Осторожно";
                message = ChatFormatting.GRAY + "[BranoBex] " + color + label + " \u00AB" + itemName + "\u00BB"
                        + ChatFormatting.GRAY + ": осталось " + color + remaining + "/" + max
                        + ChatFormatting.GRAY + String.format(" прочности (%.1f%%)", percent);
            } else {
                String label = "\u2139 Caution";
                message = ChatFormatting.GRAY + "[BranoBex] " + color + label + " \"" + itemName + "\""
                        + ChatFormatting.GRAY + ": " + color + remaining + "/" + max
                        + ChatFormatting.GRAY + String.format(" durability left (%.1f%%)", percent);
            }
        }

        player.sendSystemMessage(Component.literal(message));
    }
}
