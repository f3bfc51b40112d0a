/*
 * Switches pages when a tab button changes. On a ChangeEvent whose target is now checked, it reads
 * the tab's Integer user object and asks the menu to show that page.
 */
package com.jalvaza.lwpgames.fish.panel;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class TabChangeListener implements EventListener {
    final TabBar tabBar;

    TabChangeListener(TabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public boolean handle(Event event) {
        if (event instanceof ChangeListener.ChangeEvent) {
            // The cast relies on this listener being attached only to Button tabs.
            Button tab = (Button) event.getTarget();
            // When the group unchecks the old tab, that tab fires a change as well. This check
            // ignores it, so only the newly checked tab switches the page.
            if (tab.isChecked()) {
                Integer tabId = (Integer) tab.getUserObject();
                tabBar.menu.showPage(tabId);
            }
        }
        // Returning false leaves the event unmarked as handled.
        return false;
    }
}
