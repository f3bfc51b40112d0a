package com.framework.core.service;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.jalvaza.lwpgames.fish.inject.FishModule;

/**
 * Process-wide access to the game's services. One Guice injector built with FishModule hands
 * them out; the services are annotated @Singleton, so every caller gets the same instance.
 */
public class ServiceLocator {

    private static ServiceLocator instance;

    private final Injector injector;

    private ServiceLocator() {
        injector = Guice.createInjector(new FishModule());
    }

    public static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    public static ServiceLocator get() {
        return getInstance();
    }

    public <T> T get(Class<T> type) {
        return injector.getInstance(type);
    }

    public <T> T getService(Class<T> type) {
        return get(type);
    }
}
