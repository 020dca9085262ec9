package unnamed;

/**
 * Screen on which a story dialog plays as chat: TextDialog checks for it to keep its own layout.
 */
public abstract class ChatScreen extends BaseScreen {
}
