/*
 * Lists every projectile kind as an enum constant. Each constant holds an id, a texture name, a
 * width and height, a speed, an interval, an explosive flag, a rotation and two optional particle
 * effects. The constructor takes these twelve values by position and only stores them. The getters
 * read back the id, name, flag, rotation and effect strings. Every effect is a pair of a particle
 * file and a directory string, and a constant with no such effect leaves both halves of the pair
 * null.
 */
package com.jalvaza.lwpgames.fish.buff;

public enum BulletType {
    /**
     * NONE is the only constant with a negative id, -1. Every other id lies between 2001 and 2107,
     * and no two constants share an id.
     */
    NONE(-1, "bubble",50,50, 350f,60,false,0,"particles/star.p","particles",null,null),
    BUBBLE(2001,"bubble",50,50,350f,150,false,0,null,null,"particles/bomeffect/papaw_explode.p","particles/bomeffect"),
    /**
     * -360*4 evaluates to -1440, which is four full turns of 360 in the negative direction.
     * Constants with 0 store a rotation of zero.
     */
    BUBBLE2(2101,"bomb2",66,65,350f,150,false,-360*4,null,null,"particles/bomeffect/papaw_explode.p","particles/bomeffect"),
    BUBBLE3(2102,"bomb3",76,77,350f,150,false,-360*4,null,null,"particles/bomeffect/papaw_explode.p","particles/bomeffect"),
    BUBBLE4(2103,"bomb4",38,100,350f,150,true,0,null,null,"particles/bomeffect/papaw_explode.p","particles/bomeffect"),
    BUBBLE5(2104,"bomb5",42,42,350f,150,false,-360*4,null,null,"particles/bomeffect/papaw_explode.p","particles/bomeffect"),
    BUBBLE6(2106,"bomb6",107,42,350f,150,true,0,"particles/star.p","particles","particles/bomeffect/papaw_explode.p","particles/bomeffect"),

    BOMB1(2002,"pic_bomb1", 66,66, 380,200,false,-360*4,"particles/bullet_tail/tail1.p","particles/bullet_tail","particles/bomeffect/charge_bomb/grain_particles01.p","particles/bomeffect/charge_bomb"),
    BOMB2(2003,"pic_boom2", 80,80, 400,300,false,-360*4,"particles/bullet_tail/tail2.p","particles/bullet_tail","particles/bomeffect/charge_bomb/grain_particles02.p","particles/bomeffect/charge_bomb"),
    BOMB3(2004,"pic_bomb3", 120,120, 400,400,false,-360*4,"particles/bullet_tail/tail3.p","particles/bullet_tail","particles/bomeffect/charge_bomb/grain_particles03.p","particles/bomeffect/charge_bomb"),

    ZORF_BULLET(2105, "pic_bomb_seahorse", 70,26, 500f,60,true,0,"particles/bullet_tail/tail1.p","particles/bullet_tail","particles/bomeffect/charge_bomb/grain_particles01.p","particles/bomeffect/charge_bomb"),
    SEASPRITE_BULLET(2107, "seasprite_bomb", 88, 36, 500f, 60, true, 0, null, null, "particles/bomeffect/charge_bomb/grain_particles01.p", "particles/bomeffect/charge_bomb"),

    /**
     * Identical to ZORF_BULLET in every value except the id, which is 2005 instead of 2105.
     */
    GHOST_BULLET(2005, "pic_bomb_seahorse", 70,26, 500f,60,true,0,"particles/bullet_tail/tail1.p","particles/bullet_tail","particles/bomeffect/charge_bomb/grain_particles01.p","particles/bomeffect/charge_bomb"),
    /**
     * 360*2 gives 720, which is two turns with the opposite sign to the -1440 of the bomb
     * constants.
     */
    STAR(2006, "pic_star", 40,40, 300f,40,false,360*2,null,null,"particles/bomeffect/siren/explode_fish.p","particles/bomeffect/siren"),
    BULLET_SHELL_WHITE(2007,"bullet_shell_white", 30,30, 400f,50,false,0,"particles/bullet_tail/pear.p","particles/bullet_tail/",null,null),
    BOMB_SEAMONST(2008,"bullet_seamonst", 120,120, 400f,900,false,-360*4,"particles/bullet_tail/tail_bullet_seamonst.p","particles/bullet_tail/","particles/bomeffect/seamonster/explode_lightfish.p","particles/bomeffect/seamonster/"),
    BLADE_CURVE(2009,"blade_curve", 120,120, 500f,300,true,0, "particles/bullet_tail/tail_blade.p","particles/bullet_tail","particles/bomeffect/octopus/explode_octopus.p","particles/bomeffect/octopus"),

    /**
     * The two nets differ only in id and texture name. The int 400 in FISHING_NET_GOLDEN widens to
     * the same float speed as 400f.
     */
    FISHING_NET_NORMAL(2010, "fishing_net1",140,140,400f,2,false,0,"particles/star.p","particles",null,null),
    FISHING_NET_GOLDEN(2018, "fishing_net2",140,140,400,2,false,0,"particles/star.p","particles",null,null),

    /**
     * Both buff constants use an interval of 0 and leave all four effect strings null.
     */
    BUFF_BUBBLE(2011,"bubble", 50,50,350f,0f,false,0,null,null,null,null),
    BUFF_FREEZE(2012,"pic_ice", 80,80, 350f,0f,false,0,null,null,null,null),
    ;
    private int id;
    private String name;
    private int width;
    private int height;
    private float speed;

    private String tailEffect;
    private String tailEffectPath;

    private String explodeEffect;
    private String explodeEffectPath;

    private float interval;
    private boolean explosive;
    private float rotation;

    /**
     * Speed and interval are both floats, so swapping them in a constant still compiles but
     * changes its behaviour. The same holds for width and height.
     */
    BulletType(int id, String name, int width, int height, float speed, float interval, boolean explosive, float rotation,  String tailEffect, String tailEffectPath, String explodeEffect, String explodeEffectPath) {
        this.id = id;
        this.name=name;
        this.width = width;
        this.height = height;
        this.speed = speed;
        this.interval = interval;
        this.explosive = explosive;
        this.rotation = rotation;

        this.tailEffect = tailEffect;
        this.tailEffectPath = tailEffectPath;
        this.explodeEffect = explodeEffect;
        this.explodeEffectPath = explodeEffectPath;
    }

    /**
     * Six constants set this flag: BUBBLE4, BUBBLE6, ZORF_BULLET, SEASPRITE_BULLET, GHOST_BULLET
     * and BLADE_CURVE.
     */
    public boolean isExplosive() {
        return explosive;
    }

    public float getRotation() {
        return rotation;
    }

    public int getId() {
        return id;
    }

    /**
     * Null for constants without a tail effect, such as BUBBLE through BUBBLE5 and both buff
     * constants.
     */
    public String getTailEffect() {
        return tailEffect;
    }

    public String getTailEffectPath() {
        return tailEffectPath;
    }

    /**
     * Null for NONE, both fishing nets, BULLET_SHELL_WHITE and both buff constants.
     */
    public String getExplodeEffect() {
        return explodeEffect;
    }

    public String getExplodeEffectPath() {
        return explodeEffectPath;
    }

    public String getName(){
        return name;
    }
}
