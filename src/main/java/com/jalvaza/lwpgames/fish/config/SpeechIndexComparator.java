/*
 * Orders FishSpeech objects by ascending index so each speech group can be sorted. It compares the
 * indexes rather than subtracting them, so extreme index values cannot overflow.
 */
package com.jalvaza.lwpgames.fish.config;

import java.util.Comparator;

class SpeechIndexComparator implements Comparator<FishSpeech> {
	@Override
	public int compare(FishSpeech first, FishSpeech second) {
		return compareIndex(first, second);
	}

	public int compareIndex(FishSpeech f1, FishSpeech f2) {
		return (f1.index > f2.index) ? 1 : ((f1.index < f2.index) ? -1 : 0);
	}
}
