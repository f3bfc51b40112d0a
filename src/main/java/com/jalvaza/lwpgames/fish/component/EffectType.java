/*
 * Lists the visual effects. Each one has an asset name, a base width and height, a scale factor
 * and a looping flag. The getters only return these fixed values. FREEZING and FREEZING_L use the
 * same asset name with different sizes.
 */
package com.jalvaza.lwpgames.fish.component;

/**
 * Represent image of effect
 */
public enum EffectType {

    BUBBLE("bubble_protector",120, 120,1,true),
    FISHING_NET1("fishing_net1",130, 130,1,true),
    FISHING_NET2("fishing_net2",130, 130,1,true),
    //技能特效，海妖
    SEASPRITE_ATTACK_BG("seasprite_whirl",204, 203,1,false),
    SIREN_ATTACK_BG("siren_spell_outline",160,160,1,false),
    SIREN_ATTACK_LIGHT("siren_spell_light",160, 160,1,false),
    //冰封特效
    FREEZING("freeze_l",219, 303,1,true),
    //冰封小特效
    FREEZING_L("freeze_l",284, 193,1,true),
    //发狂
    RAGING("damage",206, 207,1,true),

    /**
     * This is the only entry scaled below 1, at half size.
     */
    ELL_ELECTRIC("ell_effect",200,80,0.5f,true),

    LIGHTNING_BALL("lightning_ball",80,77,1,true),

    LIGHTNING_HEAD("ell_electric_head",50,50,1,true);

    private String name;
    private int width;
    private int height;
    private boolean looping;
    private float scale;

    /**
     * The arguments come in the order name, width, height, scale, looping, so scale comes before
     * looping, unlike the field order.
     */
    EffectType(String name, int width, int height,float scale, boolean looping) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.looping = looping;
        this.scale = scale;
    }

    public String getName() {
        return name;
    }

    public float getScale() {
        return scale;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isLooping() {
        return looping;
    }
}
