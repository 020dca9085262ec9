package host;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.ActionButton;
import unnamed.GridMenuScreen;
import unnamed.ItemMenuScreen;
import unnamed.MenuPopup2;
import unnamed.MessageDialog;
import unnamed.SelectionPopup;
import unnamed.UnitMenuPanel;

/**
 * Card windows that the server opens (122 with the window's byte): a card from the bag goes in
 * through its popup's first action, and the window's request carries it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.melsano.ninjaprivate", "com.badlogic.gdx.backends.android"}, shadows = ShadowAndroidGraphics.class)
public class CardWindowsTest {
    /** The bag (-21: gold, count, cards): the sword (31, power 10) at slot 3, the shirt (32, power 30) at slot 4. */
    private static final String BAG = "-127:0 -> -21 int 1000 short 2"
            + " short 31 bool false long -1 byte 0 byte 1 utf 1,5,5 utf \"\" short 3"
            + " short 32 bool false long -1 byte 0 byte 1 utf 1,5,5 utf \"\" short 4";
    private World world;

    /**
     * With the bag and the rules, the user walks up to the smith (1), whose menu (-111:38) has its
     * first entry picked (53); the server answers with window N (122, N).
     */
    private <T extends GridMenuScreen> T open(Class<T> type, int window, String... rules) throws Exception {
        String[] all = new String[rules.length + 3];
        System.arraycopy(rules, 0, all, 0, rules.length);
        all[rules.length] = BAG;
        all[rules.length + 1] = "1 -> -111 byte 38 utf \"Thợ rèn\" utf \"Xem thẻ;Ghép thẻ\"";
        all[rules.length + 2] = "53 -> 122 byte " + window;
        world = World.enter(all);
        world.tap(300, 150);
        world.runUntil(() -> world.screen.currentScreen instanceof MenuPopup2);
        MenuPopup2 menu = (MenuPopup2) world.screen.currentScreen;
        world.tap(menu.x + menu.selection.x + 20, menu.y + menu.selection.y + menu.selection.itemSize / 2);
        world.runUntil(() -> type.isInstance(world.screen.currentScreen));
        return type.cast(world.screen.currentScreen);
    }

    private void tapTab(GridMenuScreen w, int tab) {
        world.tap(w.x + w.layout.x + tab * w.layout.itemSize + w.layout.itemSize / 2, w.y + w.layout.y + 12);
    }

    /** On the bag tab, a tap on the bag's cell shows the card's popup; its first action is tapped. */
    private UnitMenuPanel fromTheBag(GridMenuScreen w, int cell) {
        tapTab(w, w.lastIndex());
        world.tap(w.x + w.grids[0].x + cell % 9 * 32 + 16, w.y + w.grids[0].y + cell / 9 * 32 + 16);
        UnitMenuPanel menu = ((SelectionPopup) w.focusItem).ex;
        ActionButton action = menu.actionButtons[0];
        world.tap(w.x + menu.x + action.x + action.width / 2, w.y + menu.y + action.y + action.height / 2);
        return menu;
    }

    /**
     * The deck (76): the bag's sword and shirt, whose power differs by 20, go in through their
     * popups' "use"; the deck's use button and the confirmation send -96 with both (count, then
     * array and slot of each); the deck's preview is built from them.
     */
    @Test
    public void twoCardsGoIntoTheDeck() throws Exception {
        ItemMenuScreen deck = open(ItemMenuScreen.class, 76);
        fromTheBag(deck, 3);
        fromTheBag(deck, 4);
        tapTab(deck, 0);
        world.tap(deck, deck.listView);
        MessageDialog confirm = (MessageDialog) world.screen.currentScreen;
        world.tap(confirm, confirm.okButton);
        assertNotNull(world.await("recv -96 (-96:2) len 7 02000003000004"));
        assertNotNull(deck.previewCard); // built only for powers 20 apart
    }

    @After
    public void tearDown() throws Exception {
        world.close();
    }
}
