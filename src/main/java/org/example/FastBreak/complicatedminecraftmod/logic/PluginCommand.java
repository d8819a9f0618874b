/*
 * Registers a `/plugin` command tree for sources with permission level 2, with two branches.
 * `checking` looks up the classes `Logic1` to `Logic51` in this package by name and reads each
 * one's static `isActive()` method or `active` field. It then reports them in one color-coded
 * message. `info en` and `info ru` send a fixed description list, split into chat messages of 15
 * lines each. Two `runLogic` overloads apply a player callback once a player is present, returning
 * 1 on success and 0 otherwise, as Brigadier command results do.
 */
package org.example.FastBreak.complicatedminecraftmod.logic;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class PluginCommand {

    /**
     * Passed to `hasPermission` on the root node, so every subcommand inherits the same level-2
     * (operator) gate; sources below it cannot run any branch.
     */
    private static final int PERMISSION_LEVEL = 2;


    /**
     * Builds the whole tree from literals and registers it on the event's dispatcher; the command
     * exists only if this runs during command registration.
     */
    public static void registerCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();


        // Brigadier checks `requires` while walking the tree, so placing the predicate on the root
        // also blocks `checking`, `info`, `info en` and `info ru`.
        LiteralArgumentBuilder<CommandSourceStack> pluginRoot = Commands.literal("plugin")
                .requires(source -> source.hasPermission(PERMISSION_LEVEL));

        LiteralArgumentBuilder<CommandSourceStack> checkingNode = Commands.literal("checking")
                .executes(context -> {
                    // 51 matches the highest number in the info lists; classes with higher numbers
                    // are never probed, and missing numbers in between are skipped without leaving
                    // a line.
                    List<String> lines = buildLogicStatusLines(51);
                    // The list is empty only when none of the 51 names resolves to a class, in
                    // which case the command fails with result 0.
                    if (lines.isEmpty()) {
                        sendErrorMessage(context.getSource(), "There are no registered Logic scripts");
                        return 0;
                    }
                    // All status lines go into one chat message, each ending with a newline,
                    // including the last. `sendSuccessMessage` adds its green tag in front of this
                    // yellow-tagged header.
                    StringBuilder sb = new StringBuilder();
                    sb.append("[§eComplicatedMinecraft§r] §fStatus Logic-scripts:\n");
                    for (String line : lines) {
                        sb.append(line).append("\n");
                    }
                    sendSuccessMessage(context.getSource(), sb.toString());
                    return 1;
                });


        // No `executes` here, so `/plugin info` by itself is incomplete; a language child must
        // follow.
        LiteralArgumentBuilder<CommandSourceStack> infoNode = Commands.literal("info");
        LiteralArgumentBuilder<CommandSourceStack> infoEn = Commands.literal("en").executes(ctx -> {
            List<String> lines = buildInfoLinesEn();
            // With 51 lines and a page size of 15, `sendPaged` sends four messages holding 15, 15,
            // 15 and 6 lines.
            sendPaged(ctx.getSource(), "[§eComplicatedMinecraft§r] §fLogic scripts info (EN):", lines, 15);
            return 1;
        });
        LiteralArgumentBuilder<CommandSourceStack> infoRu = Commands.literal("ru").executes(ctx -> {
            List<String> lines = buildInfoLinesRu();
            sendPaged(ctx.getSource(), "[§eComplicatedMinecraft§r] §fОписание Logic-скриптов (RU):", lines, 15);
            return 1;
        });
        // Both language literals hang off the same `info` node, so `en` and `ru` are sibling
        // alternatives.
        infoNode.then(infoEn).then(infoRu);

        // Registration happens last, after every child is attached, because the builders are
        // turned into nodes at this point.
        dispatcher.register(pluginRoot
                .then(checkingNode)
                .then(infoNode)
        );
    }


    /**
     * Only sources backed by a `ServerPlayer` entity run the callback; console, command-block and
     * non-player entity sources get the error message and result 0 instead.
     */
    private static int runLogic(CommandContext<CommandSourceStack> context, Consumer<ServerPlayer> logic) {
        CommandSourceStack source = context.getSource();
        if (source.getEntity() instanceof ServerPlayer player) {
            logic.accept(player);
            return 1;
        } else {
            sendErrorMessage(source, "This command can only be used by players");
            return 0;
        }
    }


    /**
     * Public variant for callers that already hold a player: a null player returns 0 without
     * calling `logic`. There is no command source here, so nothing is reported.
     */
    public static int runLogic(ServerPlayer player, Consumer<ServerPlayer> logic) {
        if (player == null) return 0;
        logic.accept(player);
        return 1;
    }


    /**
     * A null source is ignored silently. The supplier builds the text only if feedback is actually
     * sent. The `true` flag lets the game also pass the feedback to other operators and the log,
     * following its usual command-feedback rules.
     */
    private static void sendSuccessMessage(CommandSourceStack source, String message) {
        if (source != null) {
            source.sendSuccess(() -> Component.literal("[§aComplicatedMinecraft§r] " + message), true);
        }
    }


    /**
     * Errors are sent only to the issuing source, with a red tag instead of the green success tag,
     * and a null source is ignored.
     */
    private static void sendErrorMessage(CommandSourceStack source, String message) {
        if (source != null) {
            source.sendFailure(Component.literal("[§cComplicatedMinecraft§r] " + message));
        }
    }




    /**
     * Probes indices 1 through `maxLogics` inclusive, so zero or a negative bound yields an empty
     * list. Example line for an active index 3: `§aLogic3 §7- active§r`, green for active, red for
     * not active.
     */
    private static List<String> buildLogicStatusLines(int maxLogics) {
        List<String> lines = new ArrayList<>();
        for (int i = 1; i <= maxLogics; i++) {
            Class<?> cls = getLogicClass(i);
            if (cls == null) {
                continue;
            }
            boolean active = isLogicActive(cls);
            String color = active ? "§a" : "§c";
            String state = active ? "active" : "not active";
            lines.add(color + "Logic" + i + " §7- " + state + "§r");
        }
        return lines;
    }

    /**
     * `Class.forName` also initializes the class, so its static initializers run on first lookup.
     * Only `ClassNotFoundException` becomes null; errors raised while linking or initializing
     * reach the caller.
     */
    private static Class<?> getLogicClass(int index) {
        String base = "org.example.FastBreak.complicatedminecraftmod.logic.";
        String name = base + "Logic" + index;
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * A static `isActive()` returning primitive boolean takes precedence. Only when no such method
     * exists, or it is non-static or has another return type, is a static primitive boolean
     * `active` field read instead. Only members declared on the class itself are found, not
     * inherited ones. Any exception or error during the probe, including from the invoked method,
     * reports the class as not active.
     */
    private static boolean isLogicActive(Class<?> logicClass) {
        try {
            // Try isActive()
            try {
                Method m = logicClass.getDeclaredMethod("isActive");
                // An `isActive` returning the `Boolean` wrapper or declared as an instance method
                // fails this test and falls through to the field check.
                if (Modifier.isStatic(m.getModifiers()) && m.getReturnType() == boolean.class) {
                    m.setAccessible(true);
                    // The null receiver is valid because the method is static; the primitive
                    // result comes back boxed, so it is always a `Boolean` here.
                    Object res = m.invoke(null);
                    if (res instanceof Boolean b) return b;
                }
            } catch (NoSuchMethodException ignored) {}
            try {
                // Reached when `isActive` is absent or unsuitable; a missing field just falls
                // through to the default below.
                Field f = logicClass.getDeclaredField("active");
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == boolean.class) {
                    f.setAccessible(true);
                    return f.getBoolean(null);
                }
            } catch (NoSuchFieldException ignored) {}
            // A class with neither member in a matching form is listed as "not active" instead of
            // being omitted.
            return false;
        } catch (Throwable ignored) {
            return false;
        }
    }


    /**
     * Sends the lines as consecutive success messages of at most `pageSize` lines. The first
     * message carries the header; later ones append " (cont.)". `pageSize` must be positive, since
     * with zero `i` would never advance. Null or empty input sends a single "No data" error
     * instead.
     */
    private static void sendPaged(CommandSourceStack source, String header, List<String> lines, int pageSize) {
        if (lines == null || lines.isEmpty()) {
            sendErrorMessage(source, "No data");
            return;
        }
        int total = lines.size();
        int page = 0;
        for (int i = 0; i < total; i += pageSize) {
            int end = Math.min(total, i + pageSize);
            StringBuilder sb = new StringBuilder();
            if (page == 0) {
                sb.append(header).append("\n");
            } else {
                sb.append(header).append(" (cont.)\n");
            }
            for (int j = i; j < end; j++) {
                sb.append(lines.get(j)).append("\n");
            }
            sendSuccessMessage(source, sb.toString());
            page++;
        }
    }


    /**
     * Fixed descriptive text in `Logic1`..`Logic51` order. It is not derived from the classes, so
     * it stays the same whichever scripts `checking` reports as active.
     */
    private static List<String> buildInfoLinesEn() {
        List<String> lines = new ArrayList<>();
        lines.add("§bLogic1§r - Zombies deal 5x damage to players.");
        lines.add("§bLogic2§r - Zombies/Skeletons don't burn; spiders aggressively retarget the nearest player.");
        lines.add("§bLogic3§r - Pickaxes can take extra durability damage when mining; cheaper tools suffer more.");
        lines.add("§bLogic4§r - Arrows have a chance to explode on hitting a living entity.");
        lines.add("§bLogic5§r - Ghasts shoot much faster; their fireball explosions are stronger.");
        lines.add("§bLogic6§r - Zombies stuck near players break blocks in their path to reach them.");
        lines.add("§bLogic7§r - Zombies place blocks under themselves to climb up toward players.");
        lines.add("§bLogic8§r - Zombies may spawn with random permanent potion effects.");
        lines.add("§bLogic9§r - Some zombies spawn with a random sword and a random subset of armor.");
        lines.add("§bLogic10§r - Fire needs 5 left-clicks to extinguish; empty-hand clicks hurt the player.");
        lines.add("§bLogic11§r - Skeleton arrows auto-aim toward the nearest valid player mid-flight.");
        lines.add("§bLogic12§r - A portion of creepers spawn charged (via visual lightning strikes).");
        lines.add("§bLogic13§r - Chests are capped: single 9 slots, double 18; ender chest 9 slots.");
        lines.add("§bLogic14§r - When smelting completes, the furnace may explode near its position.");
        lines.add("§bLogic15§r - Breaking hard blocks empty-handed may deal 1.5 hearts to the player.");
        lines.add("§bLogic16§r - If spiders are nearby, periodically place a cobweb at the player's feet.");
        lines.add("§bLogic17§r - Boats ridden by players randomly break after 15–30 seconds.");
        lines.add("§bLogic18§r - During rain, primed TNT occasionally falls around players.");
        lines.add("§bLogic19§r - Peaceful animals flee from nearby players (wolves excluded).");
        lines.add("§bLogic20§r - Creepers periodically throw primed TNT at nearby players.");
        lines.add("§bLogic21§r - Players must sleep for 60s; time is frozen to prevent skipping until morning set.");
        lines.add("§bLogic22§r - On hard landings, create an explosion crater scaled by fall distance.");
        lines.add("§bLogic23§r - Wild wolves auto-aggro; their hits can set players on fire briefly.");
        lines.add("§bLogic24§r - Forces server difficulty to HARD and locks it.");
        lines.add("§bLogic25§r - Boost hostile spawns near players (in darkness); zombies can spawn even in daylight.");
        lines.add("§bLogic26§r - Only potions heal; each death reduces max hearts; golden apples fully restore.");
        lines.add("§bLogic27§r - Hostile mobs sense and target the nearest player up to 150 blocks, ignoring walls.");
        lines.add("§bLogic28§r - Entering a village may start a raid if none is nearby.");
        lines.add("§bLogic29§r - Iron Golems are buffed and aggressively target players with extended melee reach.");
        lines.add("§bLogic30§r - Air depletes faster underwater and regenerates slower; drowning hurts quicker.");
        lines.add("§bLogic31§r - Random villagers refuse to trade; interactions are canceled.");
        lines.add("§bLogic32§r - Hides XYZ/Block/Chunk lines from the F3 debug screen.");
        lines.add("§bLogic33§r - Generates iron-bar spawner cages; bars/stone can be broken only by explosions.");
        lines.add("§bLogic34§r - Blazes fire small fireballs at short intervals toward their target.");
        lines.add("§bLogic35§r - On successful fishing, a hostile mob may spawn near the hook and get pulled to you.");
        lines.add("§bLogic36§r - Builds a compact End platform (3x3 bedrock) and clears nearby space.");
        lines.add("§bLogic37§r - The torch goes out after 5 minutes and can be lit with flint and steel.");
        lines.add("§bLogic38§r - Locks brightness (gamma) to minimum and darkens nights further with an overlay.");
        lines.add("§bLogic39§r - If a player stands still for >10s, they take periodic damage until moving.");
        lines.add("§bLogic40§r - At night blocks can't be placed; melee works only with empty hand.");
        lines.add("§bLogic41§r - With a 10% chance, a warden may spawn next to the player at night.");
        lines.add("§bLogic42§r - If the player gets caught in the rain, he will receive damage of 0.5 health.");
        lines.add("§bLogic43§r - When eating a regular apple, there is a small chance to gain the Regeneration effect for 5 seconds. When eating an enchanted golden apple, you receive Regeneration I for 50 seconds. Maximum health is set to 40.0 HP, and with a 70% chance, Strength V is applied for 30 seconds.");
        lines.add("§bLogic44§r - When certain mobs are killed, a Vex may appear.");
        lines.add("§bLogic45§r - Every 10 seconds, doors, trapdoors, or redstone lamps within 50 blocks may randomly toggle.");
        lines.add("§bLogic46§r - If it is dark around the player, there is a small chance for an unextinguishable torch to appear.");
        lines.add("§bLogic47§r - Champions will try to break beds within the player's visible radius. If the target is unreachable, the champion switches to the player.");
        lines.add("§bLogic48§r - Explosions do not cause damage to hostile mobs.");
        lines.add("§bLogic49§r - Improved bonus chest.");
        lines.add("§bLogic50§r - You can craft an enchanted apple by throwing 3 gold blocks and 1 golden apple into a specific place.");
        lines.add("§bLogic51§r - Some tools can be enchanted by throwing an emerald into them. A maximum of three enchantments can be applied to one item.");
        return lines;
    }

    /**
     * Russian counterpart of the English list, with the same 51 entries in the same order, so it
     * pages identically into four messages.
     */
    private static List<String> buildInfoLinesRu() {
        List<String> lines = new ArrayList<>();
        lines.add("§bLogic1§r - Зомби наносят игрокам в 5 раз больше урона.");
        lines.add("§bLogic2§r - Зомби/скелеты не горят; пауки агрессивно выбирают ближайшего игрока.");
        lines.add("§bLogic3§r - Кирки получают дополнительный урон прочности при добыче; дешёвые страдают сильнее.");
        lines.add("§bLogic4§r - Стрелы с шансом взрываются при попадании в живых существ.");
        lines.add("§bLogic5§r - Гасты стреляют гораздо чаще; взрывы их фаерболов сильнее.");
        lines.add("§bLogic6§r - Зомби, застрявшие возле игроков, ломают блоки на пути к ним.");
        lines.add("§bLogic7§r - Зомби ставят блоки под собой, чтобы подниматься к игрокам.");
        lines.add("§bLogic8§r - Зомби могут появляться с случайными постоянными эффектами.");
        lines.add("§bLogic9§r - Некоторые зомби спавнятся с случайным мечом и набором брони.");
        lines.add("§bLogic10§r - Огонь тушится 5 кликами; удар пустой рукой по огню наносит урон игроку.");
        lines.add("§bLogic11§r - Стрелы скелетов в полёте наводятся на ближайшего подходящего игрока.");
        lines.add("§bLogic12§r - Часть криперов появляется заряжёнными (визуальные молнии).");
        lines.add("§bLogic13§r - Сундуки ограничены: одинарные 9 слотов, двойные 18; эндер-сундук 9 слотов.");
        lines.add("§bLogic14§r - По завершении переплавки печь может взорваться рядом с собой.");
        lines.add("§bLogic15§r - При ломании твёрдых блоков пустой рукой есть шанс получить 1.5 сердца урона.");
        lines.add("§bLogic16§r - Если рядом пауки, периодически ставится паутина под ногами игрока.");
        lines.add("§bLogic17§r - Лодки с игроками ломаются случайно через 15–30 секунд.");
        lines.add("§bLogic18§r - Во время дождя рядом с игроками периодически падает зажжённый динамит.");
        lines.add("§bLogic19§r - Мирные животные убегают от игроков (кроме волков).");
        lines.add("§bLogic20§r - Криперы периодически бросают зажжённый динамит в игроков.");
        lines.add("§bLogic21§r - Спать нужно 60 секунд; время замораживается до установки утра.");
        lines.add("§bLogic22§r - При сильном падении создаётся воронка-взрыв, сила растёт с высотой падения.");
        lines.add("§bLogic23§r - Дикие волки сразу агрятся; их укусы могут поджигать игрока на короткое время.");
        lines.add("§bLogic24§r - Принудительно устанавливает сложность HARD и блокирует её смену.");
        lines.add("§bLogic25§r - Усиленный спавн врагов в темноте рядом с игроками; зомби могут появляться и днём.");
        lines.add("§bLogic26§r - Лечат только зелья; смерть уменьшает макс. здоровье; золотое яблоко полностью восстанавливает.");
        lines.add("§bLogic27§r - Враждебные мобы чуют и берут целью ближайшего игрока до 150 блоков, сквозь стены.");
        lines.add("§bLogic28§r - При входе в деревню может начаться рейд, если рядом его нет.");
        lines.add("§bLogic29§r - Железные големы усилены и агрессивно атакуют игроков с увеличенной дальностью удара.");
        lines.add("§bLogic30§r - Воздух под водой тратится быстрее, на суше восстанавливается медленнее; удушье быстрее.");
        lines.add("§bLogic31§r - Некоторые жители отказываются торговать; взаимодействие отменяется.");
        lines.add("§bLogic32§r - Скрывает координаты XYZ/Block/Chunk в экране отладки (F3).");
        lines.add("§bLogic33§r - Порождает клетки из решёток со спавнером; сломать можно только взрывами.");
        lines.add("§bLogic34§r - Ифриты часто стреляют маленькими фаерболами по цели.");
        lines.add("§bLogic35§r - При удачной рыбалке может заспавниться враг у поплавка и притягиваться к игроку.");
        lines.add("§bLogic36§r - Строит компактную платформу в Энде (3x3 бедрок) и очищает пространство.");
        lines.add("§bLogic37§r - Факел гаснет через 5 минут, его можно зажечь с помощью огнива.");
        lines.add("§bLogic38§r - Блокирует яркость (гамму) на минимуме и дополнительно затемняет ночь наложением.");
        lines.add("§bLogic39§r - Если игрок стоит без движения >10с, он периодически получает урон, пока не двинется.");
        lines.add("§bLogic40§r - Ночью нельзя ставить блоки; бить мобов можно только пустой рукой.");
        lines.add("§bLogic41§r - С вероятностью 10% страж может появиться рядом с игроком ночью.");
        lines.add("§bLogic42§r - Если игрок попадет под дождь, он будет получать урон по 0,5 здоровья.");
        lines.add("§bLogic43§r - При употреблении обычного яблока есть небольшой шанс получить эффект регенерации на 5 секунд. При употреблении зачарованного золотого яблока вы получите эффект регенерации 1 на 50 секунд. Также устанавливается максимальное здоровье в 40,0 XP., и с вероятностью 70% накладывается эффект Сила V на 30 секунд.");
        lines.add("§bLogic44§r - При убийстве некоторых мобов может появиться Вредина.");
        lines.add("§bLogic45§r - Каждые несколько секунд двери, люки или красные каменные лампы в определенном радиусе блоков могут случайно переключаться.");
        lines.add("§bLogic46§r - Если вокруг игрока темно, есть небольшая вероятность того, что может появиться факел, который не погаснет.");
        lines.add("§bLogic47§r - Поборники будут пытаться сломать кровати, находящиеся в видимом радиусе игрока. Если цель недостижима, поборник переключается на игрока.");
        lines.add("§bLogic48§r - Взрывы не наносят урона враждебным мобам.");
        lines.add("§bLogic49§r - Улучшенный бонусный сундук.");
        lines.add("§bLogic50§r - Можно создать зачарованное яблоко, если бросить в определённое место 3 золотых блока и 1 золотое яблоко.");
        lines.add("§bLogic51§r - Некоторые инструменты можно зачаровать, если бросить в них изумруд. Максимум на один предмет можно наложить три зачарования.");
        return lines;
    }
}
