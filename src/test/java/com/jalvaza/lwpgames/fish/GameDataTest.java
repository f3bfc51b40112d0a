/*
 * Checks that the game's shipped data tables load, that the ids and names they share point at real
 * rows, templates, animations and atlas regions, and that the loaders refuse malformed rows.
 * Before any test runs, one setup step starts headless libGDX on a temporary folder and loads the
 * profile into the static data field, which every test reads. The resolve tests follow chains of
 * ids (tasks, missions, star grades, stories) and check each row found. The refusal tests pass
 * small JSON strings through stream() to single loaders and match part of the exception's message
 * in assertRefused.
 */
package com.jalvaza.lwpgames.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.buff.BulletType;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.config.BossSpawn;
import com.jalvaza.lwpgames.fish.config.FishSpeech;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.ItemTable2;
import com.jalvaza.lwpgames.fish.config.MissileTable;
import com.jalvaza.lwpgames.fish.config.Mission;
import com.jalvaza.lwpgames.fish.config.MissionTable;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.config.RewardDrop;
import com.jalvaza.lwpgames.fish.config.SceneInfo;
import com.jalvaza.lwpgames.fish.config.SceneTable;
import com.jalvaza.lwpgames.fish.config.SpeechTable;
import com.jalvaza.lwpgames.fish.config.StarGradeInfo;
import com.jalvaza.lwpgames.fish.config.StarGradeTable;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.config.TaskInfo;
import com.jalvaza.lwpgames.fish.config.TaskTable;
import com.jalvaza.lwpgames.fish.factory.FishConfig;
import com.jalvaza.lwpgames.fish.slider.Chapter;

/**
 * The shipped data tables: GameData and the other loaders read every file, each row the code
 * names by id or by name resolves, and the loaders reject the rows their rules forbid.
 */
public class GameDataTest {

    /**
     * One folder serves the whole class; HeadlessGdx.start makes it both GameHelper's asset dir
     * and its cache dir, so the profile is written there.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Loaded once in load(); the tests only read it, so they may run in any order.
     */
    private static GameData data;

    @BeforeClass
    public static void load() throws Exception {
        // Must come before loadProfile: it sets GameHelper's resource loader and dirs that the
        // loaders read through, and it builds the headless application only once per JVM.
        HeadlessGdx.start(folder.newFolder());
        // No profile.dat yet: the program's own start builds the tables and a new player on them.
        data = GameData.loadProfile();
    }

    /** Every table, tank.json, the animation catalog and game_data.json load from the shipped files. */
    @Test
    public void everyTableLoads() {
        // Every table field must be non-null after loadProfile; the loop stops at the first null
        // one.
        for (Object table : new Object[] {data.storeTable, data.itemTable, data.taskTable, data.starTable,
                data.rewardTable, data.fishTable, data.sceneTable, data.skillTable, data.sayTable, data.eventTable,
                data.signTable, data.missileTable, data.spellTable, data.additionTable, data.missionTable,
                data.missionBonusTable, data.storyTable, data.itemsDropTable, data.bossRefreshTable}) {
            assertNotNull(table);
        }
        // A new player's tank starts at level 1 with two fish and task 1, the same id the task
        // chain below starts from.
        assertEquals(1, data.tankInfo.getCurrentLevel().level);
        assertEquals(2, data.tankInfo.fishes.size());
        assertEquals(1, data.tankInfo.taskProgress.taskId);
        // The animation catalog and FishConfig are built fresh here, apart from data.
        assertTrue(new AnimationCatalog().animations.size() > 0);
        assertNotNull(new FishConfig().getFish(102));
    }

    /** Each row the code asks for by id is there, and the ids rows name lead to rows too. */
    @Test
    public void rowsTheCodeNamesResolve() {
        // The task chain runs 1, 2, 3... (next = id + 1) and ends on a task no player can finish:
        // a tank level past the last one the tank table lets the player reach.
        int last = 1;
        // Walks ids upward while the next one exists, so last is the end of the unbroken run from
        // 1; with tasks 1 to 40 it ends at 40, and a gap at 12 would stop it at 11.
        while (data.taskTable.getTask(last + 1) != null) {
            last++;
        }
        assertNotNull(data.taskTable.getTask(1));
        TaskInfo end = data.taskTable.getTask(last);
        // A fresh PlayerProgress is raised level by level until its level row's nextExp is -1, so
        // tank.level ends on the highest level the table allows.
        PlayerProgress tank = new PlayerProgress();
        while (tank.getCurrentLevel().nextExp != -1) {
            tank.level++;
        }
        assertEquals(7, end.taskType);
        assertTrue(end.targetValue > tank.level);

        // Each of the seven sign-in days must give a row whose signDay matches the day asked for
        // and whose item exists.
        for (int day = 1; day <= 7; day++) {
            assertEquals(day, data.signTable.getReward(day).signDay);
            assertItem(data.signTable.getReward(day).itemId);
        }
        for (Chapter chapter : Chapter.values()) {
            boolean hasMission = false;
            // The range includes min and excludes max; a chapter passes if any one id in it has a
            // mission.
            for (int id = chapter.getMinId(); id < chapter.getMaxId(); id++) {
                hasMission |= data.missionTable.getMission(id) != null;
            }
            assertTrue(chapter.name(), hasMission);
        }
        for (int scene = 2001; scene <= 2004; scene++) {
            // A scene id without a row leaves info null, and the next line then fails with a
            // NullPointerException instead of an assertion.
            SceneInfo info = data.sceneTable.scenes.get(scene);
            assertTrue(Gdx.files.internal(info.backgroundLandscape).exists());
            assertTrue(Gdx.files.internal(info.backgroundPortal).exists());
        }
        // Missions from 101 along their next ids: bosses with their fish rows, reward fish, guides.
        Set<Integer> storyIds = new HashSet<Integer>(Arrays.asList(3001, 3005, 3006, 3009, 3013, 3014,
                3015, 3016));
        // Mission 101 is where the mission chain starts.
        assertNotNull(data.missionTable.getMission(101));
        for (Mission mission : data.missionTable.getMissions().values()) {
            // An unlockMissionId of -1 means none; any other value must name a mission.
            assertTrue(mission.unlockMissionId == -1 || data.missionTable.getMission(mission.unlockMissionId) != null);
            assertTrue(mission.id + " has bosses", mission.monsters.size() > 0);
            for (BossSpawn boss : mission.monsters) {
                assertFish(boss.type, boss.bossLevel);
            }
            // A rewardId of -1 means no reward; otherwise the reward must be a store row of
            // category 0, the category whose rows are checked as fish below.
            if (mission.rewardId != -1) {
                assertEquals(0, data.storeTable.getItem(mission.rewardId).category);
            }
            // Guide ids join the seeded story ids; the set keeps one copy of a guide several
            // missions share, and the -1 of a mission without a guide is removed before the check.
            storyIds.add(mission.startGuideId);
            storyIds.add(mission.finishGuideId);
        }
        storyIds.remove(-1);
        for (int id : storyIds) {
            assertNotNull("story " + id, data.storyTable.getSpeeches(id));
        }
        // Fish a player can own start at level 1; every fish the behaviours name has a template.
        assertFish(102, 1);
        assertFish(106, 1);
        assertFish(301, 1);
        // Collects the category of every store row so each store tab can be shown to hold at least
        // one row.
        Set<Integer> categories = new HashSet<Integer>();
        for (StoreItemInfo item : data.storeTable.items.values()) {
            categories.add(item.category);
            // Category 0 rows are fish at level 1, category 1 rows are scenes, and categories 2
            // and 3 are items; rows of 4 and 5 are checked only as atlas drawables in the next
            // test.
            if (item.category == 0) {
                assertFish(item.id, 1);
            } else if (item.category == 1) {
                assertNotNull(data.sceneTable.scenes.get(item.id));
            } else if (item.category == 2 || item.category == 3) {
                assertItem(item.id);
            }
        }
        // Medicine stands in the Food tab's list, first, as the guides frame it (category 3 is empty).
        for (int category : new int[] {0, 1, 2, 4, 5}) {
            assertTrue("store category " + category, categories.contains(category));
        }
        assertNotNull(data.storeTable.getItem(105));
        FishConfig templates = new FishConfig();
        // Fish types the code names; each needs both a template and a store row.
        int[] named = {101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 120, 201, 202,
                203, 204, 205, 206, 207, 208, 209, 210, 211, 212, 213, 214, 301};
        for (int type : named) {
            assertNotNull("template " + type, templates.getFish(type));
            assertNotNull("store row " + type, data.storeTable.getItem(type));
            JsonValue components = templates.getFish(type).get("components");
            // The feedable check is part of the loop condition, so a template without that
            // component checks no food, and one with it needs an addition row for each of foods
            // 1001 to 1004.
            for (int food = 1001; food <= 1004 && components.has("feedable"); food++) {
                assertNotNull(type + " eats " + food, data.additionTable.findAddition(type, food));
            }
        }
        for (int spell = 3001; spell <= 3003; spell++) {
            assertNotNull(data.spellTable.getItem(spell));
        }
        // Types 1-4 of say.json: precision, speed, power and score each find a line.
        assertNotNull(data.sayTable.get(10f, -1f, -1f));
        assertNotNull(data.sayTable.get(-1f, -1f, 10f));
        assertNotNull(data.sayTable.get(-1f, 10f, 1000f));
        assertNotNull(data.sayTable.get(10));
        // Star grades from a new player's 0 on, each giving items that exist.
        int grades = 0;
        // Each grade value is both the index passed to getGrade and the start of the next
        // findGradeIndex search, so the walk runs from a new player's 0 until the search answers
        // -1.
        for (int grade = data.starTable.findGradeIndex(0); grade != -1; grade = data.starTable.findGradeIndex(grade)) {
            StarGradeInfo info = data.starTable.getGrade(grade);
            // itemIds and quantities are parallel arrays, so every item a grade gives must have a
            // quantity beside it.
            assertEquals(info.itemIds.length, info.quantities.length);
            for (int item : info.itemIds) {
                assertItem(item);
            }
            grades++;
        }
        assertTrue(grades > 0);
        // Reward group 120 must hold at least one drop, and every drop's item must exist.
        Array<RewardDrop> share = data.rewardTable.getRewards(120);
        assertTrue(share.size > 0);
        for (RewardDrop drop : share) {
            assertItem(drop.itemId);
        }
        for (int item = 1001; item <= 1008; item++) {
            assertItem(item);
        }
        assertItem(1063);
        for (ItemType type : ItemType.values()) {
            // Each item row must map back to the same ItemType constant, so the enum and the table
            // agree on ids.
            assertEquals(type, data.itemTable.getItem(type.getId()).dropType);
        }
        for (BulletType type : BulletType.values()) {
            // NONE is left out: it is the one BulletType the missile table is not asked for.
            if (type != BulletType.NONE) {
                assertEquals(type, data.missileTable.getMissile(type.getId()).missileType);
            }
        }
    }

    /** Animation names in code and data are in the catalog; catalog regions and data drawables are in atlases. */
    @Test
    public void namesResolveInTheCatalogAndAtlases() {
        AnimationCatalog catalog = new AnimationCatalog();
        // Animation names the code uses as string literals; the rows and templates below add the
        // names the data uses.
        List<String> names = new ArrayList<String>(Arrays.asList("nimo_move", "octopus_move", "shark_move",
                "seamonster_move", "siren_move", "ell_move", "squid_move", "seasprite_move", "coins", "star_turn",
                "shell_turn", "whale_eat", "whale_turn"));
        for (ItemType type : ItemType.values()) {
            names.add(type.getAnimation());
            // An item row's spriteName is an animation name too, checked next to the enum's own
            // animation.
            names.add(data.itemTable.getItem(type.getId()).spriteName);
        }
        for (BulletType type : BulletType.values()) {
            names.add(type.getName());
        }
        List<String> drawables = new ArrayList<String>();
        for (StoreItemInfo item : data.storeTable.items.values()) {
            // Scene rows give a drawable plus a matching text_ drawable; rows of 4 and 5 give
            // drawables; a category 5 row's introduction also names a drawable unless it is
            // discount10; every other category's sprite is an animation.
            if (item.category == 1) {
                drawables.add(item.spriteName);
                drawables.add("text_" + item.spriteName);
            } else if (item.category == 4 || item.category == 5) {
                drawables.add(item.spriteName);
                if (item.category == 5 && !"discount10".equals(item.introduction)) {
                    drawables.add(item.introduction);
                }
            } else {
                names.add(item.spriteName);
            }
        }
        for (SceneInfo scene : data.sceneTable.scenes.values()) {
            for (int i = 0; i < scene.decorates.size; i++) {
                names.add(scene.decorates.get(i).name);
            }
        }
        // Story ids are walked from 3001 until the first missing one; a fishId of "-1" names no
        // speaker, so it is skipped.
        for (int id = 3001; data.storyTable.getSpeeches(id) != null; id++) {
            for (FishSpeech speech : data.storyTable.getSpeeches(id)) {
                if (!"-1".equals(speech.fishId)) {
                    names.add(speech.fishId);
                }
            }
        }
        FishConfig templates = new FishConfig();
        // Scans type ids 100 to 399; getFish answers null for ids with no template.
        for (int type = 100; type < 400; type++) {
            JsonValue fish = templates.getFish(type);
            if (fish != null) {
                JsonValue c = fish.get("components");
                names.add(c.get("sprite").getString("name"));
                // The action_container children form a linked list walked through next, each child
                // a string animation name; a template without that component adds only its sprite
                // name.
                for (JsonValue anim = c.has("action_container") ? c.get("action_container").child : null;
                        anim != null; anim = anim.next) {
                    names.add(anim.asString());
                }
            }
        }
        for (String name : names) {
            assertNotNull("animation " + name, catalog.getAnimationConfig(name));
        }

        // Caches each atlas's region names by path, so regions() parses each atlas file only once.
        HashMap<String, Set<String>> atlases = new HashMap<String, Set<String>>();
        for (AnimationConfig config : catalog.animations.values()) {
            // Each catalog entry's region must exist in the atlas its resource names.
            assertTrue(config.resource + " has " + config.spriteName,
                    regions(atlases, config.resource).contains(config.spriteName));
        }
        // The same grade chain as in the test above, now stepped by each grade's starGrade until
        // getGrade gives null.
        for (StarGradeInfo grade = data.starTable.getGrade(data.starTable.findGradeIndex(0)); grade != null;
                grade = data.starTable.getGrade(data.starTable.findGradeIndex(grade.starGrade))) {
            drawables.add(grade.pic);
        }
        for (int spell = 3001; spell <= 3003; spell++) {
            drawables.add(data.spellTable.getItem(spell).pic);
        }
        for (ItemType type : ItemType.values()) {
            drawables.add(data.itemTable.getItem(type.getId()).drawableName);
        }
        for (String drawable : drawables) {
            // Every UI drawable gathered here must be a region of the one stuff_pack.atlas.
            assertTrue("stuff_pack.atlas has " + drawable, regions(atlases, "stuff_pack.atlas").contains(drawable));
        }
    }

    /** A name that spells no enum constant (item drop_type, missile enum_name) is refused. */
    @Test
    public void anUnknownEnumNameFails() {
        // FEED is not a constant of the drop_type enum, so Enum.valueOf throws an
        // IllegalArgumentException with a message that starts "No enum constant".
        assertRefused("No enum constant", () -> ItemTable2.load(stream("[{id:1001,exp:0,name:a,"
                + "introduction:a,sprite_name:a,point_1:0,sprite_width:1,sprite_height:1,drawable_name:a,"
                + "sell_price:0,drop_type:FEED}]"), new Json(), new JsonReader()));
        // bubble spells no constant of the missile enum.
        assertRefused("No enum constant", () -> MissileTable.load(stream("[{id:2001,enum_name:bubble,"
                + "width:1,height:1,damage:1,velocity:1}]"), new Json(), new JsonReader()));
    }

    /** A row without a key its loader reads with no default is refused: a task type, a scene's backgrounds, a boss's path. */
    @Test
    public void aMissingRequiredKeyFails() {
        // The row carries every key but task_type.
        assertRefused("not found: task_type", () -> TaskTable.load(stream("[{id:1,note:a,bonus_money:0,"
                + "bonus_exp:0,bonus_fish:-1,item_id:-1,quantity:0,target_value:1,target_param1:0,target_param2:0}]"),
                new Json(), new JsonReader()));
        // A scene row with no background_landscape or background_portal keys.
        assertRefused("not found: background_landscape", () -> SceneTable.load(stream("[{scene_id:2001,decorate_name:a,"
                + "x:0,y:0,x_port:0,y_port:0,width:1,height:1}]"), new Json(), new JsonReader()));
        // Bosses attach to missions already loaded, so a valid mission 101 is loaded first and
        // then given a boss row without from.
        MissionTable missions = MissionTable.load(stream("[{mission:101,fish_type:-1,exp:0,money:0,next:-1,start:-1,"
                + "end:-1}]"), new Json(), new JsonReader());
        assertRefused("not found: from", () -> missions.loadBosses(stream("[{mission:101,boss_id:201,"
                + "boss_level:1,boss_tick:1,to:\"1,1\",velocity:1}]"), new Json(), new JsonReader()));
    }

    /** Values packed in strings must keep their shape: a JSON array in a string, "x,y", at least [min,max]. */
    @Test
    public void aValueOfTheWrongShapeFails() {
        // item_id is a real JSON array while quantity is a string holding one, and the loader
        // refuses the row with this message.
        assertRefused("converted to string: array", () -> StarGradeTable.load(stream("[{star_grade:3,item_id:[1005],"
                + "quantity:\"[1]\",pic:a}]"), new Json(), new JsonReader()));
        // value holds one element, so reading its second, [max], fails at index 1.
        assertRefused("Index 1 out of bounds", () -> SpeechTable.load(stream("[{type:1,value:\"[0]\","
                + "say:a}]"), new Json(), new JsonReader()));
        MissionTable missions = MissionTable.load(stream("[{mission:101,fish_type:-1,exp:0,money:0,next:-1,start:-1,"
                + "end:-1}]"), new Json(), new JsonReader());
        // from holds "1" with no comma, so the y part at index 1 is missing.
        assertRefused("Index 1 out of bounds", () -> missions.loadBosses(stream("[{mission:101,"
                + "boss_id:201,boss_level:1,boss_tick:1,from:\"1\",to:\"1,1\",velocity:1}]"), new Json(),
                new JsonReader()));
    }

    private static void assertRefused(String reason, org.junit.function.ThrowingRunnable load) {
        // assertThrows also accepts any subclass of RuntimeException; the message becomes the
        // failure text when the reason is not in it.
        String message = assertThrows(RuntimeException.class, load).getMessage();
        assertTrue(message, message.contains(reason));
    }

    private static void assertItem(int id) {
        // Looks items up in the shared data loaded by load().
        assertNotNull("item " + id, data.itemTable.getItem(id));
    }

    private static void assertFish(int type, int level) {
        // A fish needs both a level row in the fish table and a template in a freshly built
        // FishConfig.
        assertNotNull("fish " + type + " level " + level, data.fishTable.findFish(type, level));
        assertNotNull("template " + type, new FishConfig().getFish(type));
    }

    private static Set<String> regions(HashMap<String, Set<String>> atlases, String path) {
        Set<String> names = atlases.get(path);
        if (names == null) {
            FileHandle pack = Gdx.files.internal(path);
            names = new HashSet<String>();
            // TextureAtlasData reads only the atlas text, with no y flip and no texture loaded;
            // the page images are looked up in the atlas file's own folder.
            for (TextureAtlasData.Region region : new TextureAtlasData(pack, pack.parent(), false).getRegions()) {
                names.add(region.name);
            }
            atlases.put(path, names);
        }
        return names;
    }

    private static InputStream stream(String json) {
        // The test rows use libGDX's relaxed JSON, with unquoted keys and strings, which
        // JsonReader accepts.
        return new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
    }
}
