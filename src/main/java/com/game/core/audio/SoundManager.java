/*
 * Loads libGDX sounds by alias, preferring a file at the path in external storage and falling back
 * to the bundled internal file of the same path. Reloading an alias disposes the earlier Sound,
 * and dispose releases every loaded sound and empties both maps.
 */
package com.game.core.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Singleton
public class SoundManager implements Disposable {
	private Map<String, Sound> sounds = new HashMap<>();
	private Map<String, SoundDescriptor> descriptors = new HashMap<>();

	private void load(SoundDescriptor d) {
		FileHandle handle = Gdx.files.external(d.getPath());
		if (!handle.exists()) {
			System.out.println("not exists" + " path=" + d.getPath());
			handle = Gdx.files.internal(d.getPath());
		}
		Sound sound = Gdx.audio.newSound(handle);
		String alias = d.getAlias();
		Sound previous = sounds.put(alias, sound);
		// The identity check keeps the sound just stored from being disposed.
		if (previous != null && previous != sound) {
			previous.dispose();
		}
		descriptors.put(alias, d);
	}
	public Sound getSound(String alias) {
		// Returns null for an alias that was never loaded or after dispose.
		return sounds.get(alias);
	}

	public void loadAll(List<SoundDescriptor> descriptors) {
		// Loads in list order, so a later descriptor with a repeated alias wins.
		for (SoundDescriptor d : descriptors) {
			load(d);
		}
	}
	@Override
	public void dispose() {
		for (Sound sound : sounds.values()) {
			sound.dispose();
		}
		sounds.clear();
		descriptors.clear();
	}
}
