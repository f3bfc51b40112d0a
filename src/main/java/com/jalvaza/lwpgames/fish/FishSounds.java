/*
 * Holds shared sound tables: seven click-sound file names, and two SoundDescriptor lists created
 * from SoundList and SoundList2.
 */
package com.jalvaza.lwpgames.fish;

import com.game.core.audio.SoundDescriptor;

import java.util.List;

public class FishSounds {

	public static final String[] clickSounds = new String[] { "sfx_clickfish1.ogg", "sfx_clickfish2.ogg",
			"sfx_clickfish3.ogg", "sfx_clickfish4.ogg", "sfx_clickfish5.ogg", "sfx_clickfish6.ogg",
			"sfx_clickfish7.ogg" };

	
	public static final List<SoundDescriptor> primaryFish = new SoundList();
	public static final List<SoundDescriptor> secondaryFish = new SoundList2();
	
	
}
