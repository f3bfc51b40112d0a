package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.InputStream;

/** Fish speeches grouped by id, each group sorted by index.
 * */
public class FishSpeechTable {
	IntMap<Array<FishSpeech>> speechesById;
	
	private FishSpeechTable() {
		speechesById = new IntMap<Array<FishSpeech>>();
	}
	
	/**
	 * Groups speeches by speechId and sorts each group by index only after the whole file is read.
	 * Groups are therefore in index order whatever order the file lists them in.
	 */
	public static FishSpeechTable load(InputStream input, Json json,
			JsonReader reader) {
		final FishSpeechTable table = new FishSpeechTable();
		JsonValue fishSpeechList = reader.parse(input);
		for (int i = 0, len = fishSpeechList.size; i < len; ++i) {
			FishSpeech speech = json.readValue(FishSpeech.class, fishSpeechList.get(i));
			Array<FishSpeech> availSpeeches = table.speechesById.get(speech.speechId);
			if (availSpeeches == null) {
				table.speechesById.put(speech.speechId, availSpeeches = new Array<FishSpeech>());
			}
			availSpeeches.add(speech);
		}
		final SpeechIndexComparator comp = new SpeechIndexComparator();
		for (Array<FishSpeech> speeches : table.speechesById.values()) {
			speeches.sort(comp);
		}
		return table;
	}
	
	/**
	 * @return null if no speech associates to an ID. Otherwise return an array with at least
	 * 1 element. The elements are order by their "index".
	 */
	public Array<FishSpeech> getSpeeches(int speechId) {
		return this.speechesById.get(speechId);
	}
}
