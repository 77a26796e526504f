// Stand-in for Minecraft's server player. It keeps the chat it is sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final List<Component> chat = new ArrayList<>();
    private final UUID uuid = UUID.randomUUID();
    private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);
    private ClientInformation clientInformation;

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return new Level();
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return items.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        items.put(slot, stack);
    }

    /**
     * Null until updateOptions, unlike Minecraft, whose players always have client options.
     */
    public ClientInformation clientInformation() {
        return clientInformation;
    }

    public void updateOptions(ClientInformation clientInformation) {
        this.clientInformation = clientInformation;
    }

    /**
     * Only stored in chat; Minecraft sends it to the client.
     */
    public void sendSystemMessage(Component message) {
        chat.add(message);
    }
}
