// A stand-in for the host: NeoForge loading the mod, and the server ticking its players.
package example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.branobex.BranoBex;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Each line of standard input is a player, the client's language, a slot, the item's maximum
 * damage, its damage and its name. The item goes into that slot, the player is ticked 20 times,
 * and the chat it received is printed after its name.
 */
public class Host {
    public static void main(String[] args) throws IOException {
        new BranoBex();
        Map<String, ServerPlayer> players = new HashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        for (String line; (line = in.readLine()) != null; ) {
            String[] fields = line.trim().split("\\s+", 6);
            if (fields.length < 6) continue;
            ServerPlayer player = players.computeIfAbsent(fields[0], name -> new ServerPlayer());
            player.updateOptions(new ClientInformation(fields[1]));
            player.setItemSlot(EquipmentSlot.valueOf(fields[2].toUpperCase(Locale.ROOT)),
                    new ItemStack(fields[5], Integer.parseInt(fields[3]), Integer.parseInt(fields[4])));
            for (int tick = 0; tick < 20; tick++) {
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
            }
            for (Component message : player.chat) {
                out.println(fields[0] + ": " + message.getString());
            }
            player.chat.clear();
        }
    }
}
