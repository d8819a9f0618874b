/*
 * Checks the mod as Host loads it. The tests confirm that the GUI overlay is registered on the mod
 * bus alone and that gameplay listeners fire once. They also check that server start writes one
 * log line and that the /plugin command's checking and info subcommands answer with the expected
 * status list and pages. Every test reads the shared Host server and player, so all of them rely
 * on Host's static setup having run and on its login having switched the rules on.
 */
package org.example.FastBreak.complicatedminecraftmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

/** The mod as the host loads it, and the /plugin command. */
class ModTest {

    @Test
    void loadRegistersEachListenerOnceAndTheOverlayOnTheModBus() {
        // The overlay layer has to reach the mod bus only: the same event posted on the game bus
        // just below must collect no layers at all.
        RegisterGuiLayersEvent onModBus = Host.MOD_BUS.post(new RegisterGuiLayersEvent());
        assertTrue(onModBus.layers.containsKey(ResourceLocation.fromNamespaceAndPath("complicatedminecraftmod", "extra_dark_overlay")));
        assertTrue(Host.post(new RegisterGuiLayersEvent()).layers.isEmpty());

        // A listener registered twice would double the damage twice.
        Zombie zombie = new Zombie(EntityType.ZOMBIE, Host.PLAYER.level());
        DamageSource hit = new DamageSource(DamageTypes.MOB_ATTACK, zombie, zombie);
        // A zombie hit of 3.0 must come back as 6.0, one doubling; a second registration of the
        // listener would return 12.0.
        assertEquals(6.0F, Host.post(new LivingDamageEvent.Pre(Host.PLAYER, hit, 3.0F)).getNewDamage());
    }

    @Test
    void serverStartingIsBroadcastToTheServerLog() {
        // The whole log has to equal this one line, so the starting event wrote exactly one
        // message.
        assertEquals(List.of("[Complicatedminecraftmod] The server is starting up!"), Host.SERVER.log);
    }

    @Test
    void loginSwitchesEveryRuleOn() throws CommandSyntaxException {
        // A second player logs in, and the status check below must still show every rule switched
        // on.
        Host.post(new PlayerEvent.PlayerLoggedInEvent(Host.player(Host.SERVER.overworld(), 5.5, 64, 5.5)));
        String status = Host.command("plugin checking", 2).get(0);
        // Splitting on "- active" yields one more piece than there are matches, so subtracting 1
        // counts the rules reported active; 51 are expected.
        assertEquals(51, status.split("- active").length - 1, status);
        // A line reading "not active" wouldn't match "- active" and would slip past the count
        // above, so it is checked for separately.
        assertTrue(!status.contains("not active"), status);
    }

    @Test
    void checkingListsEveryRuleForLevelTwoAndIsHiddenBelow() throws CommandSyntaxException {
        List<String> output = Host.command("plugin checking", 2);
        assertEquals(1, output.size());
        String[] lines = output.get(0).split("\n");
        // The header plus 51 rule lines gives 52, so index 51 holds the last rule, Logic51.
        assertEquals(52, lines.length);
        assertTrue(lines[0].endsWith("Status Logic-scripts:"), lines[0]);
        assertEquals("§aLogic51 §7- active§r", lines[51]);
        // A permission level of 1 can't reach the checking subcommand, and info without a language
        // argument isn't a complete command, so the dispatcher throws in both cases.
        assertThrows(CommandSyntaxException.class, () -> Host.command("plugin checking", 1));
        assertThrows(CommandSyntaxException.class, () -> Host.command("plugin info", 2));
    }

    @Test
    void infoEnglishComesInFourPages() throws CommandSyntaxException {
        assertPages(Host.command("plugin info en", 2), "Logic scripts info (EN):", "Zombies deal 5x damage");
    }

    @Test
    void infoRussianComesInFourPages() throws CommandSyntaxException {
        assertPages(Host.command("plugin info ru", 2), "Описание Logic-скриптов (RU):", "Зомби наносят");
    }

    private static void assertPages(List<String> pages, String header, String firstLine) {
        // Each page's line count minus its header line must read 15, 15, 15 and 6, which is 51
        // rule lines split into pages of 15.
        assertEquals(List.of(15, 15, 15, 6), pages.stream().map(p -> p.split("\n").length - 1).toList());
        // Only the first page has the plain header followed by Logic1's line; the three later
        // pages carry the header with " (cont.)".
        assertTrue(pages.get(0).contains(header + "\n§bLogic1§r - " + firstLine), pages.get(0));
        pages.subList(1, 4).forEach(page -> assertTrue(page.contains(header + " (cont.)\n"), page));
        // Logic51, the last rule, must land on the fourth page.
        assertTrue(Arrays.stream(pages.get(3).split("\n")).anyMatch(l -> l.startsWith("§bLogic51§r - ")));
    }
}
