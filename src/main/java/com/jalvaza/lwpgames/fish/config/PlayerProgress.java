/*
 * Holds the player's saved state (level, experience, money, inventory, fish, purchased scenes,
 * task progress and assorted flags) and converts it to and from JSON. The constructor sets
 * fresh-game defaults and loads the tank level table from data/levels/tank.json. addExp,
 * clampVsCapacity and the capacity lookups then consult that table. Inventory changes go through
 * grantItem (add or merge) and through consumeItem or takeItem (subtract and drop empty entries);
 * many short methods just delegate to these. addFish needs setConfig to have run, and read appends
 * to items rather than replacing them.
 */
package com.jalvaza.lwpgames.fish.config;

import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.AnimationCatalog;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.data.BossInfo;
import com.jalvaza.lwpgames.fish.player.Task;
import com.jalvaza.lwpgames.fish.player.TaskManager;
import com.jalvaza.lwpgames.fish.util.GameHelper;

import java.util.ArrayList;

/**
 * Places those data that needs to be serialized into JSON file.
 */
public class PlayerProgress implements Json.Serializable {
    /**
     * Created empty; the JSON read and write here neither load nor save it.
     */
    public ArrayList<BossInfo> bosses;

    public ArrayList<FishInfo> fishes;
    // All items in inventory.
    public ArrayList<InventoryItem> items;

    /**
     * Set by setConfig; addFish reads fishTable from it.
     */
    private GameData config;

    // player level.
    public int level;
    // maximum number of fish tank can contain.
    public int maxTankFish;
    // exp within the current level.
    public int exp;
    /**
     * Saved as "bonus_star"; read gives 0 when the key is absent.
     */
    public int bonusStar;
    // current vs capacity.
    public int vsCapacity;
    //玩家金钱
    public int money;
    // 登场的boss数量
    public int bossAppearanceCount;
    //击杀的Boss数量
    public int bossKillCount;
    //武器等级
    public int weaponLevel;
    //上一个任务等级
    public int missionLevel;
    //当前场景
    public int currentSceneId;
    //当前最大id
    public int currentMaxId;
    //现在的防守的宠物的id
    public int[] defenders;
    // 最大为100的一个值，是滑动游戏中的奖励阈值
    public int swipeBonusThreshold;
    //技能效果 是否使用
    public boolean spellFreeze, spellHealing, spellRage;
    //是否解锁加速功能
    public boolean stuffUnlocked;
    //已购买的场景
    public IntArray purchasedScenes;
    //current食物
    public ItemType currentFood;
    // task progress
    public Task taskProgress;

    /**
     * Tank level table keyed by level number, filled once by the constructor.
     */
    private IntMap<TankLevelInfo> tankLevels;

    public PlayerProgress() {
        // -1 makes the first addFish on a new game yield fishId 0; read replaces this with the
        // saved value or with 2000.
        currentMaxId = -1;
        bosses = new ArrayList<BossInfo>();
        fishes = new ArrayList<FishInfo>();
        items = new ArrayList<InventoryItem>();
        level = 1;
        // Fresh-game values; read overwrites level, maxTankFish and exp.
        maxTankFish = 2;
        exp = 0;
        // Loaded here so getCurrentLevel works even before read runs.
        loadTankLevels();
    }

    /**
     * Each element of the JSON array becomes a TankLevelInfo stored under its level, so a repeated
     * level keeps the later element.
     */
    private void loadTankLevels() {
        Json json = new Json();
        JsonValue values = new JsonReader()
                .parse(GameHelper.openStream("data/levels/tank.json"));
        tankLevels = new IntMap<TankLevelInfo>();
        for (int i = 0, n = values.size; i < n; ++i) {
            JsonValue entry = values.get(i);
            TankLevelInfo tInfo = json.readValue(TankLevelInfo.class, entry);
            tankLevels.put(tInfo.level, tInfo);
        }
    }

    /**
     * Only raises vsCapacity to the current level's value and never lowers it. For example, 3
     * becomes 4 at a level whose vsCapacity is 4, while 6 stays 6.
     */
    private void clampVsCapacity() {
        TankLevelInfo vsInfo = getCurrentLevel();
        if (vsCapacity < vsInfo.vsCapacity) {
            vsCapacity = vsInfo.vsCapacity;
        }
    }

    /**
     * Returns the quantity of the first matching entry, or 0 when there is none.
     */
    public int getTicketCount() {
        // 1008: ticket item
        for (InventoryItem item : items) {
            if (item.itemType == 1008) {
                return item.quantity;
            }
        }
        return 0;
    }

    /**
     * getDiamonds, getDiamond and diamonds all return the same count as getTicketCount.
     */
    public int getDiamonds() {
        return getTicketCount();
    }

    public int getDiamond() {
        return getTicketCount();
    }

    public int diamonds() {
        return getTicketCount();
    }

    /**
     * The counter advances first and the fish takes its new value. For example, a
     * counter of 2000 gives fishId 2001 and leaves the counter at 2001. setConfig must have been
     * called first.
     */
    public FishInfo addFish(int kind) {
        FishInfo fInfo = new FishInfo();
        fInfo.fishId = ++currentMaxId;
        fInfo.type = kind;
        // The hp on the next line comes from the level 1 row for this kind, and the int cast
        // truncates it toward zero.
        fInfo.energy = 0f;
        //根据鱼的等级 hp到对应的属性
        fInfo.hp = (int) config.fishTable.findFish(kind, 1).hp;
        fishes.add(fInfo);
        return fInfo;
    }

    public void setConfig(GameData config) {
        this.config = config;
    }

    /***
     * 消耗道具，并且返回消耗是否成功
     */
    public boolean consumeItem(int itemType, int count) {
        // A zero count is reported as failure even though nothing would change.
        if (count == 0) {
            return false;
        }
        InventoryItem targetItem = null;
        // Only the first entry with this type is considered.
        for (int i = 0, len = items.size(); i < len; ++i) {
            if (items.get(i).itemType == itemType) {
                targetItem = items.get(i);
                break;
            }
        }
        // Fails without changing anything when the item is missing or short. For example, holding
        // 3 and requesting 5 returns false and leaves 3.
        if (targetItem == null || targetItem.quantity < count) {
            return false;
        }
        targetItem.quantity -= count;
        // An entry that reaches exactly zero is removed, so quantity lookups then return 0 for
        // that type.
        if (targetItem.quantity == 0) {
            items.remove(targetItem);
        }
        return true;
    }

    /**
     * spendDiamonds(int, int), trySpend and deduct are aliases of consumeItem with the same
     * argument order.
     */
    public boolean spendDiamonds(int itemType, int count) {
        return consumeItem(itemType, count);
    }

    public boolean trySpend(int itemType, int count) {
        return consumeItem(itemType, count);
    }

    public boolean deduct(int itemType, int count) {
        return consumeItem(itemType, count);
    }

    /**
     * Looks up the store item's id in purchasedScenes, the same list isSceneUnlocked checks.
     * Returns false until a purchase is made or a saved list is loaded.
     */
    public boolean isFishKindUnlocked(StoreItemInfo fishInfo) {
        return purchasedScenes != null && purchasedScenes.contains(fishInfo.id);
    }

    public boolean hasScene(StoreItemInfo scene) {
        return isFishKindUnlocked(scene);
    }

    /**
     * Adds 5 and caps the result at 100; for example, 97 becomes 100.
     */
    public void applyBatchBonus() {
        swipeBonusThreshold = Math.min(swipeBonusThreshold + 5, 100);
    }

    /**
     * Applies at most one level-up per call. With nextExp 100, exp 90 plus 30 raises the level and
     * leaves exp 20, but plus 250 leaves exp 240 at the new level until the next call. A nextExp
     * of -1 stops levelling and all exp is kept.
     */
    public void addExp(int exp) {
        this.exp += exp;
        TankLevelInfo levelInfo = getCurrentLevel();
        if (this.exp >= levelInfo.nextExp && levelInfo.nextExp != -1) {
            this.exp -= levelInfo.nextExp;
            ++this.level;
            // 升级任务
            ServiceLocator.getInstance().get(TaskManager.class).updateProgress(7, 0);
            GameHelper.notifyServer(1026, null);
            // After levelling, vsCapacity is raised to at least the new level's value.
            clampVsCapacity();
        }
    }

    /**
     * Subtracts before checking. If the result is zero or below, the entry is removed, and the
     * call returns false only when it went below zero. For example, holding 3 and taking 5 removes
     * the entry and returns false. Returns false when no entry matches.
     */
    public boolean takeItem(int itemType, int count) {
        for (int i = 0, len = items.size(); i < len; ++i) {
            InventoryItem item = items.get(i);
            if (item.itemType == itemType) {
                item.quantity -= count;
                if (item.quantity <= 0) {
                    items.remove(item);
                }
                return item.quantity >= 0;
            }
        }
        return false;
    }

    /**
     * Returns null when level has no row in tank.json.
     */
    public TankLevelInfo getCurrentLevel() {
        return tankLevels.get(level);
    }

    /**
     * No bounds check, so a negative value lowers money.
     */
    public void addCoins(int value) {
        this.money += value;
    }

    /**
     * Alias of addCoins.
     */
    public void addBonus(int value) {
        addCoins(value);
    }

    /**
     * @param quantity 当itemType是金币时不起作用.
     */
    public void grantItem(int itemType, int quantity) {
        // Decides whether the coin branch posts event 1019; money still changes when there is no
        // renderer.
        boolean graphicsRealized = ServiceLocator.getInstance().get(AnimationCatalog.class).hasRenderer();
        switch (itemType) {
            // 金币类道具
            case 1011:
            case 1012:
            case 1013:
                //这里之后增加的是金钱
                this.money += GameData.getInstance().itemTable.getItem(itemType).point1;
                // 当前有渲染机制、才发送该消息，例如在刷任务，没有界面。
                if (graphicsRealized) {
                    ServiceLocator.getInstance().get(EventBus.class).post(1019, null);
                }
                break;
            default:
                // Combining item other than money.
                for (int i = 0, len = items.size(); i < len; ++i) {
                    InventoryItem item = items.get(i);
                    if (item.itemType == itemType) {
                        item.quantity += quantity;
                        return;
                    }
                }

                // No entry matched, so a new one is appended with the given quantity.
                InventoryItem item = new InventoryItem();
                item.itemType = itemType;
                item.quantity = quantity;
                items.add(item);
                break;
        }
    }

    /**
     * addItem and add are aliases of grantItem.
     */
    public void addItem(int itemType, int quantity) {
        grantItem(itemType, quantity);
    }

    public void add(int itemType, int quantity) {
        grantItem(itemType, quantity);
    }

    //获取鱼缸等级数量
    public int getTankLevelCount() {
        // Number of distinct levels loaded from tank.json.
        return this.tankLevels.size;
    }

    //是否解锁场景
    public boolean isSceneUnlocked(int sceneId) {
        return purchasedScenes != null && purchasedScenes.contains(sceneId);
    }

    /**
     * Alias of isSceneUnlocked.
     */
    public boolean hasShell(int sceneId) {
        return isSceneUnlocked(sceneId);
    }

    /**
     * Counts only the fish whose isActive returns true.
     */
    public int countActiveFish() {
        int count = 0;
        for (int i = 0, n = fishes.size(); i < n; ++i) {
            FishInfo fInfo = fishes.get(i);
            if (fInfo.isActive()) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Stops at the first fish of this type.
     */
    public boolean hasFishOfKind(int kind) {
        for (int i = 0, n = fishes.size(); i < n; ++i) {
            FishInfo fInfo = fishes.get(i);
            if (fInfo.type == kind) {
                return true;
            }
        }
        return false;
    }

    /**
     * Delegates to consumeItem, so a zero or insufficient request returns false.
     */
    public boolean consumeTicket(int ticketNeeded) {
        // 1008: ticket item
        return consumeItem(1008, ticketNeeded);
    }

    /**
     * spendGems and the one-argument spendDiamonds both delegate to consumeTicket.
     */
    public boolean spendGems(int ticketNeeded) {
        return consumeTicket(ticketNeeded);
    }

    public boolean spendDiamonds(int ticketNeeded) {
        return consumeTicket(ticketNeeded);
    }

    /***
     * 购买场景
     */
    public void purchaseScene(int sceneId) {
        // The list is created lazily, and a scene already present is not added again.
        if (purchasedScenes == null) {
            purchasedScenes = new IntArray();
        }
        if (!purchasedScenes.contains(sceneId)) {
            purchasedScenes.add(sceneId);
        }
    }

    /**
     * Returns the highest level whose tankCapacity equals the argument, or -1 if none does. For
     * example, levels 4 and 6 both with capacity 10 give 6.
     */
    public int findMaxLevelByTankCapacity(int tankCapacity) {
        int level = -1;
        for (TankLevelInfo tInfo : tankLevels.values()) {
            if (tInfo.tankCapacity == tankCapacity) {
                level = Math.max(level, tInfo.level);
            }
        }
        return level;
    }

    /**
     * Returns the lowest level whose vsCapacity equals the argument, or 10000 when none matches.
     * For example, levels 2 and 5 with vsCapacity 3 give 2.
     */
    public int getLevelIdForCapacity(int vsCapacity) {
        int level = 10000;
        for (TankLevelInfo tInfo : tankLevels.values()) {
            if (tInfo.vsCapacity == vsCapacity) {
                level = Math.min(level, tInfo.level);
            }
        }
        return level;
    }

    /**
     * Alias returning the same level as getLevelIdForCapacity.
     */
    public int getNextCapacity(int vsCapacity) {
        return getLevelIdForCapacity(vsCapacity);
    }

    public TankLevelInfo getLevelInfo(int level) {
        return tankLevels.get(level);
    }

    /**
     * Returns the first matching entry's quantity, or 0 when absent. getItemCount, getCount,
     * countItem, getFoodCount and ownedCount all return this value.
     */
    public int getItemQuantity(int itemType) {
        for (int i = 0, n = items.size(); i < n; ++i) {
            InventoryItem iItem = items.get(i);
            if (iItem.itemType == itemType) {
                return iItem.quantity;
            }
        }
        return 0;
    }

    public int getItemCount(int itemType) {
        return getItemQuantity(itemType);
    }

    public int getCount(int itemType) {
        return getItemQuantity(itemType);
    }

    public int countItem(int itemType) {
        return getItemQuantity(itemType);
    }

    public int getFoodCount(int itemType) {
        return getItemQuantity(itemType);
    }

    public int ownedCount(int itemType) {
        return getItemQuantity(itemType);
    }

    /**
     * True when the quantity is at least count, so a count of 0 is true even for an absent item.
     */
    public boolean hasItem(int itemType, int count) {
        return getItemQuantity(itemType) >= count;
    }

    @Override
    public void read(Json json, JsonValue data) {
        // Most missing keys fall back to defaults, but maxTankFish and exp have no default and
        // must be present.
        level = data.getInt("level", 1);
        maxTankFish = data.getInt("maxTankFish");
        exp = data.getInt("exp");
        bonusStar = data.getInt("bonus_star",0);
        // compatibility
        vsCapacity = data.getInt("vs_capacity", 2);
        //总金钱财富
        money = data.getInt("money", 10000);
        //获取当前已经出现的boss的数量
        bossAppearanceCount = data.getInt("bossAppearanceCount", 0);
        //已经杀BOSS的数量
        bossKillCount = data.getInt("bossKillCount", 0);
        //武器等级
        weaponLevel = data.getInt("weaponLevel", 0);//默认0是武器未开启
        //任务等级
        missionLevel = 0;
        //当前场景, 默认是2001
        currentSceneId = data.getInt("currentSceneId", 2001);
        // Read before fishInfos because fish with old ids are renumbered from this counter below.
        currentMaxId = data.getInt("currentMaxId", 2000);

        // Defaults to 9 when absent; applyBatchBonus caps it at 100.
        swipeBonusThreshold = data.getInt("swipeBonusThreshold", 9);
        System.out.println("swipeBonusThreshold=" + swipeBonusThreshold);

        spellFreeze = data.getBoolean("spell_freeze", false);
        spellHealing = data.getBoolean("spell_healing", false);
        spellRage = data.getBoolean("spell_rage", false);
        //加速功能
        stuffUnlocked = data.getBoolean("unlockAcclerate", false);
        // When these keys are absent, purchasedScenes and defenders keep their current values,
        // which are null on a new instance.
        if (data.has("purchased_scenes")) {
            purchasedScenes = new IntArray(data.get("purchased_scenes").asIntArray());
        }
        if (data.has("defenders")) {
            defenders = data.get("defenders").asIntArray();
        }
        // Without a saved task, a fresh one is built: task 1, type 3, target 1, no progress, both
        // params -1.
        if (data.has("taskProgress")) {
            taskProgress = json.readValue(Task.class,
                    data.get("taskProgress"));
        } else {
            taskProgress = new Task();
            taskProgress.progress = 0;
            taskProgress.target = 1;
            taskProgress.taskId = 1;
            taskProgress.taskType = 3;
            taskProgress.targetParam2 = -1;
            taskProgress.targetParam1 = -1;
        }
        // current_food must name an ItemType constant; valueOf throws for any other name.
        currentFood = ItemType.valueOf(data.getString("current_food", "FEED_FOOD"));
        // When fishInfos is absent, the constructor's empty list is kept.
        JsonValue finfoData = data.get("fishInfos");
        if (finfoData != null) {
            fishes = new ArrayList<FishInfo>();
            for (int i = 0; i < finfoData.size; ++i) {
                final JsonValue v = finfoData.get(i);
                FishInfo fInfo = json.readValue(FishInfo.class, v);
                fishes.add(fInfo);
                // For example, with currentMaxId 2000, a saved fish with id 5 gets id 2001 and the
                // counter is left at 2001.
                if (fInfo.fishId < 1000) {
                    // fishId小于1000的是老鱼
                    fInfo.fishId = ++currentMaxId;
                }
            }
        }

        // The items key is required, and entries are appended to the existing list, so reading
        // twice into one instance duplicates them.
        JsonValue inventoryValue = data.get("items");
        for (int i = 0, len = inventoryValue.size; i < len; ++i) {
            JsonValue value = inventoryValue.get(i);
            items.add(json.readValue(InventoryItem.class, value));
        }
    }

    @Override
    public void write(Json json) {
        // Keys must match those in read; they mix camelCase and snake_case and must be kept
        // exactly as they are.
        json.writeValue("level", level);
        json.writeValue("maxTankFish", maxTankFish);
        json.writeValue("exp", exp);
        json.writeValue("money", money);
        json.writeValue("vs_capacity", vsCapacity);
        json.writeValue("bonus_star",bonusStar);

        json.writeValue("bossAppearanceCount", bossAppearanceCount);
        json.writeValue("bossKillCount", bossKillCount);
        json.writeValue("weaponLevel", weaponLevel);
        // read does not load this key; it sets missionLevel to 0.
        json.writeValue("missionLevel", missionLevel);
        json.writeValue("currentSceneId", currentSceneId);
        json.writeValue("currentMaxId", currentMaxId);
        json.writeValue("swipeBonusThreshold", swipeBonusThreshold);
        json.writeValue("spell_healing", spellHealing);
        json.writeValue("spell_freeze", spellFreeze);
        json.writeValue("spell_rage", spellRage);
        // 加速
        json.writeValue("unlockAcclerate", stuffUnlocked);

        // Null or empty values are skipped, and read then uses its fallbacks for them.
        if (currentFood != null) {
            json.writeValue("current_food", currentFood.name());
        }
        if (taskProgress != null) {
            json.writeValue("taskProgress", taskProgress);
        }
        if (purchasedScenes != null) {
            json.writeValue("purchased_scenes", purchasedScenes.toArray());
        }
        if (defenders != null && defenders.length > 0) {
            json.writeValue("defenders", defenders);
        }

        // fishInfos and items are always written, possibly as empty arrays; read needs items to be
        // present.
        json.writeArrayStart("fishInfos");
        for (int i = 0, len = fishes.size(); i < len; ++i) {
            json.writeValue(fishes.get(i));
        }
        json.writeArrayEnd();

        json.writeArrayStart("items");
        for (int i = 0, len = items.size(); i < len; ++i) {
            json.writeValue(items.get(i));
        }
        json.writeArrayEnd();
    }
}
