/*
 * Lists the items that can drop. Each item has a food flag, a collectable flag, a numeric id, an
 * image name and an animation name. isLarge and isSpecial work out their categories from these
 * fields instead of storing them. The image name has no getter, and only isLarge reads it. Every
 * constant has a distinct id.
 */
package com.jalvaza.lwpgames.fish.component;

/**
 * Item Type Enum
 */
public enum ItemType {

    /**
     * The three coins share the "coins" image and animation and differ only in their id. "coins"
     * does not end in "_s", so coins count as large.
     */
    COIN_GOLDEN(false, true, 1011, "coins", "coins"),
    COIN_COPPER(false, true, 1013, "coins", "coins"),
    COIN_SILVER(false, true, 1012, "coins", "coins"),
    SHELL(false, true, 1005, "pic_stuff1_s", "shell_turn"),
    STAR(false, true, 1006, "pic_stuff2_s", "star_turn"),
    CRYSTAL(false, true, 1007, "pic_stuff3_s", "crystal_turn"),
    DIAMOND(false, true, 1008, "pic_stuff4_s", "diamond_turn"),
    ZORF_FOOD1(true, false, 1032, "pic_food1_s", "food_fodder"),
    ZORF_FOOD2(true, false, 1033, "pic_food1_s", "food_fodder"),
    ZORF_FOOD3(true, false, 1034, "pic_food1_s", "food_fodder"),
    WORM(true, false, 1002, "pic_food2_s", "food_worm_move"),
    KRILL(true, false, 1003, "pic_food3_s", "food_shrimp_move"),
    FEED_FOOD(true, false, 1001, "pic_food1_s", "food_fodder"),
    PEARL(true, false, 1004, "pic_food4_s", "pearl"),

    /**
     * From here on, only BOMB, BAG_MONEY, DRUG and TREASURE_BOX have both flags false. The entries
     * that follow them are collectable.
     */
    BOMB(false, false, 1014, "pic_boom", "pic_bomb4"),
    BAG_MONEY(false, false, 1015, "pic_bag_money", "pic_money"),
    DRUG(false, false, 1061, "drug", "drug"),
    TREASURE_BOX(false, false, 1062, "drug", "drug"),
    CONCH1(false, true, 1016, "drug", "drug"),
    CONCH2(false, true, 1017, "drug", "drug"),
    CONCH3(false, true, 1018, "drug", "drug"),
    CRYSTAL_BLUE(false, true, 1019, "drug", "drug"),
    CRYSTAL_GREEN(false, true, 1020, "drug", "drug"),
    CRYSTAL_YELLOW(false, true, 1021, "drug", "drug"),
    CRYSTAL_PINK(false, true, 1022, "drug", "drug"),
    CROWN(false, true, 1023, "drug", "drug"),
    KEY(false, true, 1024, "drug", "drug"),
    NECKLACE(false, true, 1025, "drug", "drug"),
    TREASURE1(false, true, 1026, "drug", "drug"),
    TREASURE2(false, true, 1027, "drug", "drug"),
    TREASURE3(false, true, 1028, "drug", "drug"),
    TREASURE4(false, true, 1029, "drug", "drug"),
    SHELL_WHITE(false, true, 1030, "drug", "drug"),
    SHELL_PURPLE(false, true, 1031, "drug", "drug");

    private int id;
    private String animation;
    private String image;
    private boolean food;
    private boolean collectable;

    /**
     * The argument order is food, collectable, id, image, animation, so the image comes before the
     * animation.
     */
    ItemType(boolean food, boolean collectable, int id, String image, String animation) {
        this.food = food;
        this.collectable = collectable;
        this.id = id;
        this.animation = animation;
        this.image = image;
    }

    public boolean isFood() {
        return food;
    }

    public boolean isCollectable() {
        return collectable;
    }

    /**
     * Items whose image is not a small ("_s") picture get the larger touch radius.
     */
    public boolean isLarge() {
        // For example, "pic_stuff1_s" gives false and "pic_boom" gives true.
        return !image.endsWith("_s");
    }

    /**
     * Neither food nor collectable: the bomb, the money bag, the drug and the treasure box.
     */
    public boolean isSpecial() {
        return !food && !collectable;
    }

    public int getId() {
        return id;
    }

    public String getAnimation() {
        return animation;
    }
}
