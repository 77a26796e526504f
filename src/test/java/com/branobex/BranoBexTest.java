/*
 * Drives BranoBex with players that record the chat sent to them and reads that chat as its
 * output: direct checkDurability calls test single items, and tick events posted on the NeoForge
 * bus test the periodic scan of worn slots.
 */
package com.branobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.junit.BeforeClass;
import org.junit.Test;

public class BranoBexTest {

    @BeforeClass
    public static void load() {
        // Built once before any test; the tick test only sees warnings if this construction puts a
        // listener on the bus.
        new BranoBex();
    }

    /**
     * Checks one item of 100 and asserts the colours of the warnings it sent, none for null.
     */
    private static void wear(ServerPlayer player, String slot, int damage, ChatFormatting expected) {
        player.chat.clear();
        BranoBex.checkDurability(player, new ItemStack("Pick", 100, damage), slot);
        // Characters 13 and 14 of each message are taken as its colour code, a section sign plus
        // one letter, so one comparison checks both how many warnings came and their colours.
        String colours = player.chat.stream().map(c -> c.getString().substring(13, 15)).collect(Collectors.joining());
        assertEquals(expected == null ? "" : expected.toString(), colours);
    }

    /**
     * Returns the critical warning sent to a client of that language, or of none when it is null.
     */
    private static String critical(String language) {
        ServerPlayer player = new ServerPlayer();
        if (language != null) player.updateOptions(new ClientInformation(language));
        // Damage 90 of 100 leaves 10 %, low enough for the critical warning.
        BranoBex.checkDurability(player, new ItemStack("Pick", 100, 90), "head");
        return player.chat.get(0).getString();
    }

    @Test
    public void scansEveryWornSlotOnEachPlayersTwentiethTick() {
        ServerPlayer steve = new ServerPlayer();
        ServerPlayer alex = new ServerPlayer();
        for (ServerPlayer player : new ServerPlayer[] {steve, alex}) {
            player.setItemSlot(EquipmentSlot.HEAD, new ItemStack("Helmet", 100, 40));
            player.setItemSlot(EquipmentSlot.FEET, new ItemStack("Boots", 100, 90));
        }
        for (int tick = 1; tick <= 20; tick++) {
            // Checked before each post, so both players stay silent through 19 ticks; after the
            // 20th each has one warning per worn item, the helmet at 60 % and the boots at 10 %.
            assertEquals(0, steve.chat.size() + alex.chat.size());
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(steve));
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(alex));
        }
        assertEquals(2, steve.chat.size());
        assertEquals(2, alex.chat.size());
    }

    @Test
    public void warnsOncePerLowerBandAndReArmsAboveSeventyFive() {
        // The item stands at 60, 55, 50, 20, 76 and 10 %, then 60 % in another slot.
        ServerPlayer player = new ServerPlayer();
        wear(player, "mainhand", 40, ChatFormatting.YELLOW);
        // Staying in a band is silent; the rise to 76 % sends nothing but lets 10 % warn red
        // again, and the offhand, never warned before, warns yellow at 60 %.
        wear(player, "mainhand", 45, null);
        wear(player, "mainhand", 50, ChatFormatting.GOLD);
        wear(player, "mainhand", 80, ChatFormatting.RED);
        wear(player, "mainhand", 24, null);
        wear(player, "mainhand", 90, ChatFormatting.RED);
        wear(player, "offhand", 40, ChatFormatting.YELLOW);
    }

    @Test
    public void ignoresMissingEmptyAndUnbreakableItems() {
        ServerPlayer player = new ServerPlayer();
        BranoBex.checkDurability(player, null, "head");
        BranoBex.checkDurability(player, ItemStack.EMPTY, "head");
        ItemStack sword = new ItemStack("Sword", 100, 90);
        sword.unbreakable = true;
        BranoBex.checkDurability(player, sword, "head");
        assertTrue(player.chat.isEmpty());
    }

    @Test
    public void speaksRussianOnlyToRussianClients() {
        assertTrue(critical("ru_ru").contains("\u26A0 КРИТИЧНО"));
        assertTrue(critical("en_us").contains("\u26A0 CRITICAL"));
        // A player with no client options gets the English text, as an en_us one does.
        assertTrue(critical(null).contains("\u26A0 CRITICAL"));
    }
}
