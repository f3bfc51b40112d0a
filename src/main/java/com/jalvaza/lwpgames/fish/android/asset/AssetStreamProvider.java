/*
 * Adapts Android's AssetManager to the ResourceLoader interface, opening files by their path
 * inside the app's assets.
 */
package com.jalvaza.lwpgames.fish.android.asset;

import android.content.res.AssetManager;

import com.jalvaza.lwpgames.fish.util.ResourceLoader;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamProvider implements ResourceLoader {
  AssetManager assets;

  public AssetStreamProvider(AssetManager assets) {
    this.assets = assets;
  }

  @Override
  public InputStream open(String name) {
    InputStream stream = null;
    // On an IOException, such as a missing asset, the trace is printed and null is returned, so
    // callers must check the result for null.
    try {
      stream = assets.open(name);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return stream;
  }
}
