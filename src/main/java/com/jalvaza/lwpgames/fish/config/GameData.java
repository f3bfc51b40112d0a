/*
 * Holds the game's config tables and the player's saved state, and reads and writes that state to
 * profile.dat in the asset directory. Each construction parses every JSON table under data/levels,
 * while player state comes either from the encrypted profile or from createNewProfile. getInstance
 * builds the single shared object lazily through loadProfile; update autosaves, and purchase saves
 * right after a successful buy. Only player-state fields go through write and read, so the tables
 * are rebuilt from the assets rather than restored from the save.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.player.Task;
import com.jalvaza.lwpgames.fish.util.GameHelper;
import com.jalvaza.lwpgames.fish.util.XorCodec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

/**
 * 存储一些游戏中需要的配置以及玩家实时数据
 */
public class GameData implements Json.Serializable {

    /**
     * Key passed to XorCodec for every profile read and write; set once by the static block and
     * left null if that block throws.
     */
    private static String saveKey;

	/**
	 * Shared object handed out by getInstance; null until the first call.
	 */
	private static GameData instance;
	/**
	 * 用户在游戏中的基本数据
	 */
	public UserData userInfo;

	/**
	 * 玩家进度
	 */
	public PlayerProgress tankInfo;

	/**
	 * 游戏运营数据
	 */
	public ActivityState statistics;

	public ScoreMap dungeonInfo;

	public StoreItemTable storeTable;

	/**
	 * 道具表
	 */
	public ItemTable2 itemTable;

	public TaskTable taskTable;

	/**
	 * 所有boss
	 */
	public MissionTable missionTable;

	public StarGradeTable starTable;

	public GroupedSpawnTable rewardTable;

	public FishTable fishTable;

	public SceneTable sceneTable;

	public SkillTable skillTable;

	public SpeechTable sayTable;

	public EventTable eventTable;

	public SignRewardTable signTable;

	public MissileTable missileTable;

	public ItemTable spellTable;

	public AdditionTable additionTable;
	public boolean firstBonus;

	public MissionLoader missionBonusTable;

	public FishSpeechTable storyTable;

	public ItemsDropTable itemsDropTable;

	public BossSpawnTable bossRefreshTable;

	/**
	 * Time accumulated since the last autosave, in the same units as the delta passed to update.
	 */
	private float elapsedTime;

	/**
	 * Json and JsonReader used both to parse the config tables and to serialize this object in
	 * writeProfile.
	 */
	private Json json = new Json();

	private JsonReader reader = new JsonReader();

	// 解码资源文件得到存档加密密钥
	static {
		// The resource is read whole as text, each char is XORed with the key, letters are then
		// ROT13-rotated, and a slice of the result becomes the save key.
		try {
			InputStream IS = GameHelper.openStream(new String(new char[] { 'a', '.', 'd', 'a', 't', 'a' }));
			byte[] b = new byte[IS.available()];
			IS.read(b, 0, b.length);
			String str = new String(b);
			char [] key="XOR_KEY_PLACEHOLDER".toCharArray();
			char[] gb = str.toCharArray();
			int gblen = gb.length;
			int len = key.length;
			char[] buffer = new char[gblen];
			// Char i is combined with key char i mod key length, so a 3-char key repeats as
			// positions 0, 1, 2, 0, 1, 2 and so on.
			for (int i = 0; i < gblen; i++) {
				buffer[i] = (char) (gb[i] ^ key[i % len]);
			}
			char[] rot=new String(buffer).toCharArray();
			int rotlen=rot.length;
			for(int i=0;i<rotlen;i++){
				char c=rot[i];
				// ROT13: a to m and A to M move forward 13, n to z and N to Z move back 13, and
				// all other chars are kept.
				if(c >= 'a' && c <= 'm'){c+=13;}
			    else if(c >= 'A' && c <= 'M'){c+=13;}
			    else if(c >= 'n' && c <= 'z'){c-=13;}
			    else if(c >= 'N' && c <= 'Z'){c-=13;}
			    rot[i]=c;
			}
			// Takes the 8 chars at indices 17 through 24; decoded text shorter than 25 chars
			// throws here, and the catch leaves saveKey null.
			saveKey=new String(rot).substring(17,25);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses each config table from its JSON asset; missionTable must be loaded before loadBosses
	 * adds mission_level.json to it, and a malformed table makes JsonReader.parse throw out of the
	 * constructor.
	 */
	public GameData() {
		storeTable = StoreItemTable.load(GameHelper.openStream("data/levels/store_dx.json"), json, reader);
		itemTable = ItemTable2.load(GameHelper.openStream("data/levels/item.json"), json, reader);
		taskTable = TaskTable.load(GameHelper.openStream("data/levels/task.json"), json, reader);

		starTable = StarGradeTable.load(GameHelper.openStream("data/levels/star.json"), json, reader);
		rewardTable = GroupedSpawnTable.load(GameHelper.openStream("data/levels/activity.json"), json, reader);
		fishTable = FishTable.load(GameHelper.openStream("data/levels/fish_data.json"), json, reader);
		sceneTable = SceneTable.load(GameHelper.openStream("data/levels/scene.json"), json, reader);

		skillTable = SkillTable.load(GameHelper.openStream("data/levels/skill.json"), json, reader);

		sayTable = SpeechTable.load(GameHelper.openStream("data/levels/say.json"), json, reader);

		eventTable = EventTable.load(GameHelper.openStream("data/levels/event.json"), json, reader);

		signTable = SignRewardTable.load(GameHelper.openStream("data/levels/sign.json"), json, reader);

		missileTable = MissileTable.load(GameHelper.openStream("data/levels/missile.json"), json, reader);

		spellTable = ItemTable.load(GameHelper.openStream("data/levels/spell.json"), json, reader);

		additionTable = AdditionTable.load(GameHelper.openStream("data/levels/addition.json"), json, reader);

		missionTable = MissionTable.load(GameHelper.openStream("data/levels/missions.json"), json, reader);
		missionTable.loadBosses(GameHelper.openStream("data/levels/mission_level.json"), json, reader);
		missionBonusTable = MissionLoader.load(GameHelper.openStream("data/levels/mission_bonus.json"), json, reader);

		storyTable = FishSpeechTable.load(GameHelper.openStream("data/levels/story.json"), json, reader);

		itemsDropTable = ItemsDropTable.load(GameHelper.openStream("data/levels/items_drop.json"), json, reader);

		bossRefreshTable = BossSpawnTable.load(GameHelper.openStream("data/levels/boss_refresh.json"), json, reader);
	}

	/**
	 * Synchronized so concurrent first calls create only one instance; later calls return the same
	 * object without touching disk.
	 */
	public static synchronized GameData getInstance() {
		if (instance == null) {
			instance = loadProfile();
		}
		return instance;
	}

	/**
	 * Reads profile.dat if it exists, decrypts it with saveKey and rebuilds state through read; if
	 * the file is absent or reading it throws, a fresh profile is made instead.
	 */
	public static GameData loadProfile() {
		String jsonStr = null;

		File file = new File(GameHelper.assetDir, "profile.dat");

		if (file.exists()) {
			try {
				BufferedReader br = new BufferedReader(new FileReader(file));
				StringBuffer sbuffer = new StringBuffer();
				String temp;
				// readLine strips line ends, so lines are joined with nothing between them before
				// decryption.
				while ((temp = br.readLine()) != null) {
					sbuffer.append(temp);
				}
				jsonStr = sbuffer.toString();
				br.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		GameData gd;
		if (jsonStr != null) {
			jsonStr = XorCodec.decrypt(jsonStr, saveKey);
			System.out.println("parse str json=" + jsonStr);
			// fromJson builds GameData with its no-arg constructor, so all config tables are
			// loaded before read restores the player fields.
			gd = new Json().fromJson(GameData.class, jsonStr);
		} else {
			gd = createNewProfile();
		}
		return gd;
	}

	/**
	 * Builds the starting profile: level 1, 1000 money, scene 2001 bought and current, fish added
	 * with 102 and 106 at 1250 energy each, task 1 from the task table with zero progress, and
	 * grants of items 1001, 1002 and 1003; nothing is written to disk here.
	 */
	private static GameData createNewProfile() {
		GameData gd = new GameData();
		gd.userInfo = new UserData();
		gd.tankInfo = new PlayerProgress();
		// setConfig is called right after creation, as read also does for a loaded profile.
		gd.tankInfo.setConfig(gd);

		gd.dungeonInfo = new ScoreMap();
		gd.dungeonInfo.putMax(101, 0);

		TaskInfo task = gd.taskTable.getTask(1);
		gd.tankInfo.level = 1;
		gd.tankInfo.vsCapacity = gd.tankInfo.getCurrentLevel().vsCapacity;
		gd.tankInfo.money = 1000;
		gd.tankInfo.currentMaxId = 2000;
		gd.tankInfo.currentSceneId = 2001;
		gd.tankInfo.taskProgress = new Task();
		// The four task definition fields are copied from task 1; read refreshes these same fields
		// from the task table whenever a profile is loaded.
		gd.tankInfo.taskProgress.taskId = task.taskId;
		gd.tankInfo.taskProgress.target = task.targetValue;
		gd.tankInfo.taskProgress.taskType = task.taskType;
		gd.tankInfo.taskProgress.targetParam1 = task.targetParam1;
		gd.tankInfo.taskProgress.targetParam2 = task.targetParam2;
		gd.tankInfo.taskProgress.progress = 0;
		gd.tankInfo.swipeBonusThreshold = 10;

		gd.tankInfo.addFish(102).energy = 1250;
		gd.tankInfo.addFish(106).energy = 1250;
		gd.tankInfo.purchaseScene(2001);

		gd.tankInfo.currentFood = ItemType.FEED_FOOD;
		// Activates every fish added above, so both start active.
		for (int i = 0, n = gd.tankInfo.fishes.size(); i < n; ++i) {
			gd.tankInfo.fishes.get(i).activate();
		}

		gd.tankInfo.grantItem(1001, 60);
		gd.tankInfo.grantItem(1002, 10);
		gd.tankInfo.grantItem(1003, 10);

		gd.statistics = new ActivityState();

		return gd;
	}

	/**
	 * 定时保存数据、并且更换游戏时间
	 */
	public void update(float delta) {
		// gameTime grows by every delta; once more than 60 has built up since the last save, the
		// profile is written and the counter reset to 0, dropping any overshoot, e.g. 59.99 plus
		// 0.02 saves and restarts at 0.
		userInfo.gameTime += delta;

		elapsedTime += delta;
		if (elapsedTime > 60) {
			save();
			elapsedTime = 0;
		}
	}

	/**
	 * 购买鱼种
	 */
	public boolean purchase(StoreItemInfo item) {
		// Returns false without change if the kind is already unlocked or the player can't afford
		// it. A buyPrice of -1 means payment in tickets using item.tokens, otherwise in money,
		// e.g. money 1000 and buyPrice 300 leaves 700; either way the scene is bought and the
		// profile saved at once.
		boolean success = false;
		if (!tankInfo.isFishKindUnlocked(item)) {
			if (item.buyPrice != -1) {
				if (tankInfo.money >= item.buyPrice) {
					// 金币购买
					tankInfo.money = (int) (tankInfo.money - item.buyPrice);
					tankInfo.purchaseScene(item.id);
					writeProfile();
					success = true;
				}
			} else {
				if (tankInfo.getTicketCount() >= item.tokens) {
					// 门票购买
					tankInfo.consumeTicket(item.tokens);
					tankInfo.purchaseScene(item.id);
					writeProfile();
					success = true;
				}
			}
		}
		return success;
	}

	/**
	 * 保存数据到游戏目录
	 */
	public void save() {
		this.writeProfile();
	}

	/**
	 * Serializes through write, encrypts with saveKey and overwrites profile.dat whole; an
	 * IOException is printed and not rethrown, so callers such as purchase get no sign of a failed
	 * save.
	 */
	public void writeProfile() {
		String jsonStr = json.toJson(this);
		FileWriter fileWriter = null;
		try {
			File file = new File(GameHelper.assetDir, "profile.dat");
			fileWriter = new FileWriter(file);

			fileWriter.write(XorCodec.encrypt(jsonStr, saveKey));

			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes only player state; the statistics field goes under the key statisticsInfo, which read
	 * expects.
	 */
	@Override
	public void write(Json json) {
		json.writeValue("userInfo", userInfo);
		json.writeValue("tankInfo", tankInfo);
		json.writeValue("dungeonInfo", dungeonInfo);
		json.writeValue("statisticsInfo", statistics);
		json.writeValue("firstBonus", firstBonus);
	}

	/**
	 * userInfo and tankInfo are required, and setConfig runs right after tankInfo loads; a missing
	 * firstBonus reads false and a missing dungeonInfo or statisticsInfo starts empty, so saves
	 * without them still load.
	 */
	@Override
	public void read(Json json, JsonValue jsonData) {
		userInfo = json.readValue(UserData.class, jsonData.get("userInfo"));
		tankInfo = json.readValue(PlayerProgress.class, jsonData.get("tankInfo"));
		tankInfo.setConfig(this);

		firstBonus = jsonData.getBoolean("firstBonus", false);

		JsonValue dungeonData = jsonData.get("dungeonInfo");
		if (dungeonData == null) {
			dungeonInfo = new ScoreMap();
		} else {
			dungeonInfo = json.readValue(ScoreMap.class, dungeonData);
		}
		JsonValue statisticsData = jsonData.get("statisticsInfo");
		if (statisticsData == null) {
			statistics = new ActivityState();
		} else {
			statistics = json.readValue(ActivityState.class, statisticsData);
		}
		// 用当前任务表刷新已保存任务进度中的任务定义
		Task tp = tankInfo.taskProgress;
		// Only definition fields are refreshed; the saved taskId and progress are kept.
		if (tp != null) {
			TaskInfo tif = taskTable.getTask(tp.taskId);
			tp.taskType = tif.taskType;
			tp.target = tif.targetValue;
			tp.targetParam1 = tif.targetParam1;
			tp.targetParam2 = tif.targetParam2;

		}

	}

}
